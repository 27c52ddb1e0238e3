/*
 * Runs the liveness screen while the camera serves a flat, skin-coloured 480×640 picture. FaceFeed
 * is installed as a Robolectric shadow and sets the smile and head-turn values that the face
 * detector reports. setUp primes the library's static state (picture, two-second countdown, no
 * face image, neutral face). tearDown restores the picture and the five-second countdown, because
 * those statics outlive one test. The test smiles until the screen asks for a turn, drops the
 * smile, turns the asked way and waits for the taken selfie.
 */
package com.cylatra.easyapp.android.library

import com.cylatra.standin.face.FaceFeed
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import th.co.bribeza.kyc_lib.HumanityCheckActivity
import th.co.bribeza.kyc_lib.humanity_check.camera_control.CameraSource
import th.co.bribeza.kyc_lib.utils.ImageFileTemp
import th.co.bribeza.kyc_lib.utils.ValueTemp

/**
 * The liveness check (th/co/bribeza HumanityCheckActivity), opened from its intent, with the
 * kyc_lib camera stand-in seeing a face and the face detector fed by FaceFeed: the person smiles,
 * then turns the way the screen asks, and after the countdown the selfie is taken.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FaceFeed::class])
class HumanityCheckTest {

    @Before
    fun setUp() {
        AppHost.start()
        val face = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 170, 150)) }
        CameraSource.setPicture(face)
        // Two seconds instead of five shortens the countdown before the selfie, keeping it inside
        // the 15-second wait.
        ValueTemp.secondForSelfiePreparation = 2
        // Cleared here so that the non-null check later proves this run took the selfie.
        ImageFileTemp.image_file_Face = null
        FaceFeed.smiling = 0f
        FaceFeed.turned = 0f
    }

    @After
    fun tearDown() {
        CameraSource.setPicture(null)
        ValueTemp.secondForSelfiePreparation = 5
        AppHost.stop()
    }

    @Test
    fun smileAndTurnTakeTheSelfie() {
        val screen = Robolectric.buildActivity(HumanityCheckActivity::class.java).setup().get()
        val prompt = screen.findViewById<TextView>(R.id.tvCount)
        assertTrue(prompt.text.startsWith(screen.getString(R.string.kyc_face_event_smile)))

        FaceFeed.smiling = 0.95f
        val left = screen.getString(R.string.kyc_face_event_left)
        val right = screen.getString(R.string.kyc_face_event_right)
        // The screen picks the turn direction, so the test reads which prompt appeared before
        // choosing the angle.
        AppHost.waitUntil { prompt.text.startsWith(left) || prompt.text.startsWith(right) }
        FaceFeed.smiling = 0f
        // a turn to the person's left shows the face turned to the picture's right (euler Y > 0)
        FaceFeed.turned = if (prompt.text.startsWith(left)) 40f else -40f

        val shown = screen.findViewById<View>(R.id.show_image_RelativeLayout)
        // 15_000 ms leaves room for the turn to be detected and the countdown to finish.
        AppHost.waitUntil(15_000) { shown.visibility == View.VISIBLE }
        assertNotNull(ImageFileTemp.image_file_Face)
        // A width of 480 matches the camera picture, so the saved face is taken from it at full
        // width.
        assertEquals(480, ImageFileTemp.image_file_Face.width)
    }
}
