/*
 * Builds the signature screen from a bare intent and passes its signature view to Hand.sign. Save
 * then returns RESULT_OK with two byte arrays that both decode as images, even though no card
 * image was supplied. After Clear, Save leaves the screen open, and Cancel finishes it with
 * RESULT_CANCELED.
 */
package com.cylatra.easyapp.android.library

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.helper.legacy.instantsignature.InstantSignatureActivity
import com.cylatra.easyapp.android.webview.Hand
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The instant signature screen the program uses (helper/legacy InstantSignatureActivity), opened
 * from its intent without a card image (the web bridge opens it with one: BridgeSignatureTest).
 */
@RunWith(RobolectricTestRunner::class)
class InstantSignatureTest {

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun signatureWithoutACardIsReturnedAsBothImages() {
        val screen = open()
        Hand.sign(screen.findViewById(R.id.my_channel_library_sv_signature_content))
        screen.findViewById<View>(R.id.my_channel_library_btn_save).performClick()

        // resultCode and resultIntent are what the activity passed to setResult, read from its
        // shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        // Even without a card, both keys are filled, and each must decode to a bitmap.
        listOf("key_signature_image", "key_signature_image_with_card").forEach { key ->
            val image = result.getByteArrayExtra(key)!!
            assertNotNull(BitmapFactory.decodeByteArray(image, 0, image.size))
        }
    }

    @Test
    fun clearedOrCancelledSignatureReturnsNothing() {
        val screen = open()
        Hand.sign(screen.findViewById(R.id.my_channel_library_sv_signature_content))
        screen.findViewById<View>(R.id.my_channel_library_btn_clear).performClick()
        screen.findViewById<View>(R.id.my_channel_library_btn_save).performClick()
        // With the pad cleared, Save neither finishes the screen nor sets a result.
        assertEquals(false, screen.isFinishing)

        screen.findViewById<View>(R.id.my_channel_library_btn_cancel).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(true, screen.isFinishing)
    }

    /**
     * setup() takes the activity through create, start and resume, so its views can be found and
     * clicked at once.
     */
    private fun open(): InstantSignatureActivity =
        Robolectric.buildActivity(InstantSignatureActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), InstantSignatureActivity::class.java)).setup().get()
}
