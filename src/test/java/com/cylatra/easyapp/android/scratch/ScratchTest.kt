package com.cylatra.easyapp.android.scratch

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.db.hawk.HomeInfoPreference
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeActivity
import com.cylatra.easyapp.android.ui.setting.SettingActivity
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScratchTest {
    @Before fun setUp() { AppHost.start(); AuthKit.setDeviceId() }
    @After fun tearDown() = AppHost.stop()

    @Test fun toggle() {
        val screen = AuthKit.open(com.cylatra.easyapp.android.ui.buildconfig.BuildConfigActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.easyapp_build_config_recycler_view)
        AppHost.waitUntil { list.childCount == 3 }
        val t = list.getChildAt(1).findViewById<com.norvedor.simpletoggleview.SimpleToggleView>(R.id.easyapp_build_config_item_toggle_view)
        val ml = t.findViewById<androidx.constraintlayout.motion.widget.MotionLayout>(R.id.simple_toggle_view_motion_layout)
        println("BEFORE on=" + t.isOn() + " state=" + ml.currentState + " start=" + R.id.simple_start + " end=" + R.id.simple_end + " clickable=" + ml.hasOnClickListeners() + " attached=" + ml.isAttachedToWindow + " w=" + ml.width + " progress=" + ml.progress)
        ml.performClick()
        val bmp = android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888)
        for (i in 0 until 30) { ml.draw(android.graphics.Canvas(bmp)); Thread.sleep(20); shadowOf(android.os.Looper.getMainLooper()).idle() }
        println("AFTER on=" + t.isOn() + " state=" + ml.currentState + " progress=" + ml.progress)
        println("MAIN " + AuthKit.get<com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference>().getEndpoint())
        ml.transitionToEnd()
        for (i in 0 until 20) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }
        println("AFTER2 on=" + t.isOn() + " state=" + ml.currentState + " progress=" + ml.progress)
    }

    fun settings() {
        AuthKit.signedIn("ars01", "Ars#2024")
        val s = AuthKit.open(SettingActivity::class.java)
        val end = System.currentTimeMillis() + 4000
        while (System.currentTimeMillis() < end) { AppHost.waitUntil { true }; Thread.sleep(50) }
        val list = s.findViewById<RecyclerView>(R.id.easyapp_setting_recycler_view)
        println("ROWS " + (0 until list.childCount).map { AuthKit.text(list.getChildAt(it)) })
        val hi = AuthKit.get<HomeInfoPreference>().getHomeInfo()
        println("HOMEINFO settingMenu=" + hi?.settingMenu + " menuList=" + hi?.menuList?.map { it.name })
        println("DIALOG " + AuthKit.dialogText(s))
    }

    fun unlock() {
        AuthKit.signedIn("shop01", "Shop#2024")
        AuthKit.pinSetUp("shop01", "135790")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AuthKit.open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val v = AuthKit.follow(AuthKit.nextIs(VerifyPassCodeActivity::class.java)) as VerifyPassCodeActivity
        AuthKit.typePin(v.findViewById(R.id.easyapp_verify_pin_pad_view), "135790")
        val end = System.currentTimeMillis() + 4000
        while (System.currentTimeMillis() < end) { AppHost.waitUntil { true }; Thread.sleep(50) }
        println("STARTED " + shadowOf(app).peekNextStartedActivity())
        println("DIALOG " + AuthKit.dialogText(v))
        println("SESSIONS " + AppHost.backend.store.sessions)
        println("TITLE " + v.findViewById<android.widget.TextView>(R.id.easyapp_verify_pin_title_text).text)
        println("PIN " + AuthKit.get<com.cylatra.easyapp.android.db.hawk.PassCodePreference>().getPinCode())
        println("FRAGS " + v.supportFragmentManager.fragments.map { it.javaClass.simpleName + ":" + (it as? androidx.fragment.app.DialogFragment)?.dialog?.isShowing })
        println("TOKENS " + AuthKit.get<com.cylatra.easyapp.android.api.TokenManager>().getRefreshToken().take(20))
    }
}
