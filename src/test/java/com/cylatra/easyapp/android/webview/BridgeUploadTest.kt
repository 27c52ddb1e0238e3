/*
 * Checks the page's upload call: webViewUpload starts ImagePicker, which opens the gallery with
 * ACTION_PICK on the external images Uri, and a picked picture comes back to the page as JSON with
 * its name, type and Base64 image. The picture is a JPEG in the app's files folder served through
 * FileProvider, so the picker reads it as it would a gallery item. A cancelled gallery hands
 * nothing to the page.
 */
package com.cylatra.easyapp.android.webview

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.library.imagepicker.ImagePicker
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Bridge, upload: a picture picked in the gallery (through the image picker) handed to the page. */
@RunWith(RobolectricTestRunner::class)
class BridgeUploadTest {

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun galleryPictureIsHandedToThePage() {
        // the picture the gallery app offers, behind a content Uri the app may read
        val file = File(AuthKit.app.filesDir, "gallery/IMG_0001.jpg").apply {
            parentFile!!.mkdirs()
            writeBytes(Pictures.bytes(Pictures.card("1101700203450"), android.graphics.Bitmap.CompressFormat.JPEG, 90))
        }
        // The authority must match a provider the app declares, or getUriForFile fails.
        val picked = FileProvider.getUriForFile(AuthKit.app, "com.cylatra.easyapp.android.app.provider", file)
        val activity = Web.open()

        Web.bridge(activity).webViewUpload()
        Web.answer(activity, ImagePicker::class.java) { picker ->
            val gallery = shadowOf(picker).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, gallery.intent.action)
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.data)
            // receiveResult feeds the gallery's answer to the picker as a result with the picked
            // Uri as its data.
            shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))
        }

        AppHost.waitUntil { Web.handedBack(activity) != null }
        val upload = JSONObject(Web.handedBack(activity)!!)
        // The name and type must match the JPEG file written above.
        assertEquals("IMG_0001.jpg", upload.getString("name"))
        assertEquals("image/jpeg", upload.getString("type"))
        assertNotNull(Pictures.decode(upload.getString("imageBase64")))
    }

    @Test
    fun galleryLeftWithoutAPictureHandsNothing() {
        val activity = Web.open()
        Web.bridge(activity).webViewUpload()
        Web.answer(activity, ImagePicker::class.java) { picker ->
            val gallery = shadowOf(picker).nextStartedActivityForResult
            // A cancelled result with no data intent, as a gallery gives when it is left without a
            // choice.
            shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null)
        }
        AppHost.waitUntil { true }
        assertNull(Web.handedBack(activity))
    }
}
