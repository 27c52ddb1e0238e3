package com.cylatra.easyapp.android.pi

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.pi.PiKit.app
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    @Before fun setUp() { AppHost.start(); PiKit.freshProcess() }
    @After fun tearDown() { PiKit.freshProcess(); AppHost.stop() }

    @Test fun explore() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PiKit.signedIn()
        val main = PiKit.open(com.cylatra.easyapp.android.ui.main.MainActivity::class.java)
        Thread.sleep(2000); AppHost.waitUntil { true }
        println("main: " + PiKit.text(main.window.decorView).replace("\n", " | "))
        runCatching { PiKit.tapText(main.window.decorView, "เปิดเบอร์ใหม่เติมเงิน") }.onFailure { println(it) }
        println("next: ${shadowOf(app).nextStartedActivity?.component?.className}")
    }
}
