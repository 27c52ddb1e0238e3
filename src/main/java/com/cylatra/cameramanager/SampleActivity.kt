/*
 * Shows the activity_sample layout, whose R class comes from the image picker library's package,
 * and in every lifecycle override calls the matching Callback method with this activity.
 */
package com.cylatra.cameramanager

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dynatrace.android.callback.Callback
import com.cylatra.library.imagepicker.R

class SampleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each override here runs the Callback call before super; keep that order in any override
        // added later.
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sample)
    }

    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }
}
