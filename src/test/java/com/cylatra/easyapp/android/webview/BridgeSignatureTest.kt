/*
 * Checks the three ways the page starts a signature, and that each hands a picture back through
 * the script loaded into the web view. captureSignature and SignSignature show a pad in the
 * activity's fragment container and hide the page or the toolbar. Hand.sign strokes the pad, a
 * click on the confirm view hands the picture back, and the container is hidden again.
 * captureSignatureWithCardImage instead starts InstantSignatureActivity for a result, which
 * Web.answer runs and then answers. The last test covers refusals: confirming an empty pad shows a
 * toast, saving unsigned keeps the screen open, and cancelling hands nothing back.
 */
package com.cylatra.easyapp.android.webview

import android.view.View
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.helper.legacy.instantsignature.InstantSignatureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Bridge, signatures: the pads the page opens and the signature handed back to it. */
@RunWith(RobolectricTestRunner::class)
class BridgeSignatureTest {

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun signatureDrawnOnThePadIsHandedBack() {
        val activity = Web.open()
        Web.bridge(activity).captureSignature()
        // The pad arrives through a fragment transaction, so the test waits until its view can be
        // found rather than looking it up at once.
        AppHost.waitUntil { activity.findViewById<View>(R.id.easyapp_fragment_signature_signature_view_content) != null }
        val pad = activity.findViewById<View>(R.id.easyapp_fragment_signature_signature_view_content)
        // While the pad is shown, the web view is GONE.
        assertEquals(View.GONE, Web.page(activity).visibility)

        Hand.sign(pad)
        activity.findViewById<View>(R.id.easyapp_fragment_signature_button_confirm).performClick()

        AppHost.waitUntil { Web.handedBack(activity) != null }
        val signature = Pictures.decode(Web.handedBack(activity)!!)!!
        // The picture has exactly the pad's width and height, so the whole pad view is captured,
        // not a crop around the stroke.
        assertEquals(pad.width, signature.width)
        assertEquals(pad.height, signature.height)
        assertEquals(View.VISIBLE, Web.page(activity).visibility)
        // Confirming also hides the fragment container, so the page has the screen again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.easyapp_web_view_layout_fragment_container).visibility)
    }

    @Test
    fun signSignaturePadHandsBackTheSignedArea() {
        val activity = Web.open()
        Web.bridge(activity).SignSignature()
        AppHost.waitUntil { activity.findViewById<View>(R.id.viewSignSignature) != null }
        val pad = activity.findViewById<View>(R.id.viewSignSignature)
        // This pad hides the toolbar, which the first test does not check.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.easyapp_web_view_toolbar_content).visibility)

        Hand.sign(pad)
        // tv_signature confirms this pad; only decoding is checked, not the picture's size.
        activity.findViewById<View>(R.id.tv_signature).performClick()

        AppHost.waitUntil { Web.handedBack(activity) != null }
        assertNotNull(Pictures.decode(Web.handedBack(activity)!!))
        assertEquals(View.VISIBLE, Web.page(activity).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.easyapp_web_view_layout_fragment_container).visibility)
    }

    @Test
    fun signatureOverTheCardImageHandsBackBothImages() {
        val activity = Web.open()
        val card = Pictures.card("1101700203450")
        // The card picture is sent as Base64 of its PNG bytes, as the page would send it.
        Web.bridge(activity).captureSignatureWithCardImage(
            android.util.Base64.encodeToString(Pictures.bytes(card), android.util.Base64.DEFAULT))
        // The screen is started for a result, so the test waits until that start is recorded
        // before Web.answer picks it up.
        AppHost.waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }

        Web.answer(activity, InstantSignatureActivity::class.java) { screen ->
            AppHost.waitUntil { true }
            // The signature view of the started screen is stroked, then save finishes it with its
            // result.
            Hand.sign(screen.findViewById(R.id.my_channel_library_sv_signature_content))
            screen.findViewById<View>(R.id.my_channel_library_btn_save).performClick()
        }

        // Two values come back in one script, so the separate parts are read rather than the
        // joined handedBack.
        AppHost.waitUntil { Web.handedBackParts(activity)?.size == 2 }
        // the signature over the card, then the signature alone: two pictures of the pad
        val (withCard, plain) = Web.handedBackParts(activity)!!.map { Pictures.decode(it)!! }
        // Only the sizes are compared, not the contents of the two pictures.
        assertEquals(withCard.width, plain.width)
        assertEquals(withCard.height, plain.height)
    }

    @Test
    fun unsignedOrCancelledSignaturesHandBackNothing() {
        val activity = Web.open()
        val bridge = Web.bridge(activity)

        // confirming an empty pad: a reminder, the pad stays
        bridge.captureSignature()
        AppHost.waitUntil { activity.findViewById<View>(R.id.easyapp_fragment_signature_button_confirm) != null }
        activity.findViewById<View>(R.id.easyapp_fragment_signature_button_confirm).performClick()
        AppHost.waitUntil { true }
        // The newest toast must carry exactly the please_sign_your_signature string.
        assertEquals(activity.getString(R.string.please_sign_your_signature), ShadowToast.getTextOfLatestToast())
        assertNotNull(activity.findViewById(R.id.easyapp_fragment_signature_signature_view_content))

        // the signature-over-card screen: saving unsigned is refused, cancel returns nothing
        bridge.captureSignatureWithCardImage(
            android.util.Base64.encodeToString(Pictures.bytes(Pictures.card("1101700203450")), android.util.Base64.DEFAULT))
        AppHost.waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Cancel finishes the screen, which ends Web.answer's wait and passes the result back to
        // the page's activity.
        Web.answer(activity, InstantSignatureActivity::class.java) { screen ->
            screen.findViewById<View>(R.id.my_channel_library_btn_save).performClick()
            // Checked right after the save click: an unsigned save must not start finishing the
            // screen.
            assertTrue(!screen.isFinishing)
            screen.findViewById<View>(R.id.my_channel_library_btn_cancel).performClick()
        }
        AppHost.waitUntil { true }
        // Neither refusal loaded anything into the page, so no value is found.
        assertNull(Web.handedBack(activity))
    }
}
