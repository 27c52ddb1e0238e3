package com.cylatra.easyapp.android.newregister

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.AuthService
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.vo.rest.auth.AuthRequest
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowCamera
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(shadows = [PictureCamera::class])
class ExploreTest {
    @Before fun setUp() { AppHost.start() }
    @After fun tearDown() = AppHost.stop()

    private fun logIn(user: String, password: String) {
        val koin = GlobalContext.get().koin
        val auth = koin.get<AuthService>()
        val token = auth.logIn(AuthRequest(user, password)).execute().body()!!.data!!.token!!
        val access = auth.getAccessToken(token).execute().body()!!.data!!
        koin.get<TokenManager>().save(user, access.accessToken!!, access.refreshToken!!)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun explore() {
        val app = RuntimeEnvironment.getApplication()
        val b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        b.eraseColor(Color.WHITE); b.setPixel(5, 5, Color.BLACK)
        val out = ByteArrayOutputStream(); b.compress(Bitmap.CompressFormat.PNG, 100, out)
        val d = android.graphics.BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
        println("GFX bytes=${out.size()} head=${String(out.toByteArray().copyOf(8))} decoded=${d?.width} px=${d?.getPixel(5,5)?.let { Integer.toHexString(it) }}")
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        logIn("shop01", "Shop#2024")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.onMenuClick("Native", com.cylatra.easyapp.android.vo.rest.menu.Redirect(null, null, "NewRegisterActivity", null))
        val next = shadowOf(app).nextStartedActivity
        println("started: " + next)
        val verify = Robolectric.buildActivity(com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterVerifyIdCardActivity::class.java, next).setup().get()
        verify.findViewById<android.widget.EditText>(R.id.easyapp_activity_new_register_verify_card_edit_text_card_number).setText("1101700203450")
        AppHost.waitUntil { verify.findViewById<View>(R.id.easyapp_view_new_register_result_info_dropdown_birth_date_day).isEnabled && ShadowDialog.getLatestDialog()?.isShowing != true }
        Thread.sleep(500); shadowOf(android.os.Looper.getMainLooper()).idle()
        println("VERIFY texts: " + texts(verify.window.decorView))
        pick(verify, R.id.easyapp_view_new_register_result_info_dropdown_birth_date_day, "05")
        pick(verify, R.id.easyapp_view_new_register_result_info_dropdown_view_birth_date_month, "01")
        pick(verify, R.id.easyapp_view_new_register_result_info_dropdown_birth_date_year, "2533")
        println("next enabled: " + verify.findViewById<View>(R.id.easyapp_activity_new_register_verify_card_button_next).isEnabled)
        verify.findViewById<View>(R.id.easyapp_activity_new_register_verify_card_button_next).performClick()
        next()
        println("dialog: " + ShadowDialog.getLatestDialog()?.let { if (it.isShowing) texts(it.window!!.decorView) else "closed" })
        val scanIntent = shadowOf(app).nextStartedActivity
        println("started: $scanIntent ${scanIntent.extras?.keySet()}")
        ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo().apply { facing = 0; orientation = 0 })
        PictureCamera.picture = cardPicture("1101700203450")
        val scan = Robolectric.buildActivity(com.cylatra.easyapp.android.ui.newregister.camera.NewRegisterScanIdCardActivity::class.java, scanIntent).setup().get()
        surfaceReady(scan)
        scan.findViewById<View>(R.id.easyapp_activity_pi_scan_id_card_button_scan_id_card).performClick()
        AppHost.waitUntil { scan.findViewById<View>(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm).visibility == View.VISIBLE }
        scan.findViewById<View>(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm).performClick()
        next()
        println("dialog: " + ShadowDialog.getLatestDialog()?.let { if (it.isShowing) texts(it.window!!.decorView) else "closed" })
        val photoIntent = shadowOf(app).nextStartedActivity
        println("started: $photoIntent")
        PictureCamera.picture = cardPicture(null)
        val photo = Robolectric.buildActivity(com.cylatra.easyapp.android.ui.newregister.camera.NewRegisterTakePhotoActivity::class.java, photoIntent).setup().get()
        surfaceReady(photo)
        photo.findViewById<View>(R.id.easyapp_activity_pi_take_photo_button_take_photo).performClick()
        AppHost.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val compareIntent = shadowOf(app).nextStartedActivity
        println("started: $compareIntent")
        val compare = Robolectric.buildActivity(com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterCompareFaceActivity::class.java, compareIntent).setup().get()
        AppHost.waitUntil { compare.findViewById<View>(R.id.easyapp_activity_new_register_compare_face_layout_id_card_container).height > 0 && compare.findViewById<View>(R.id.easyapp_activity_new_register_compare_face_layout_face_photo_container).height > 0 }
        compare.findViewById<View>(R.id.easyapp_activity_new_register_compare_face_button_next).performClick()
        next()
        val simIntent = shadowOf(app).nextStartedActivity
        println("started: $simIntent pass=" + simIntent.getBooleanExtra("com.cylatra.easyapp.android.constant.new_register.extra_is_pass_compare_face", false))
        val simScan = Robolectric.buildActivity(com.cylatra.easyapp.android.ui.newregister.barcode.NewRegisterScanSimBarcodeActivity::class.java, simIntent).setup().get()
        simScan.findViewById<View>(R.id.easyapp_activity_pi_scan_sim_barcode_button_key_in).performClick()
        val keyIntent = shadowOf(app).nextStartedActivity
        println("started: $keyIntent")
        val key = Robolectric.buildActivity(com.cylatra.easyapp.android.ui.newregister.sim.NewRegisterManualKeySimActivity::class.java, keyIntent).setup().get()
        AppHost.waitUntil { true }
        key.findViewById<android.widget.EditText>(R.id.easyapp_activity_new_register_manual_key_sim_edit_text_sim_serial).setText("8966002000026")
        key.findViewById<View>(R.id.easyapp_activity_new_register_manual_key_sim_button_verify).performClick()
        AppHost.waitUntil { key.findViewById<View>(R.id.easyapp_activity_new_register_manual_key_sim_button_next).isEnabled }
        println("KEY texts: " + texts(key.window.decorView))
        key.findViewById<View>(R.id.easyapp_activity_new_register_manual_key_sim_button_next).performClick()
        val pkgIntent = shadowOf(app).nextStartedActivity
        println("started: $pkgIntent")
        org.robolectric.shadows.ShadowLog.stream = System.out
        timber.log.Timber.plant(timber.log.Timber.DebugTree())
        val pkg = Robolectric.buildActivity(com.cylatra.easyapp.android.ui.newregister.selectpackage.NewRegisterSelectPackageActivity::class.java, pkgIntent).setup().get()
        val rv = pkg.findViewById<RecyclerView>(R.id.easyapp_activity_new_register_select_package_recycler_view)
        runCatching { AppHost.waitUntil { (rv.adapter?.itemCount ?: 0) > 1 } }
        AppHost.waitUntil { true }
        println("PKG texts: " + texts(pkg.window.decorView))
        println("dialog: " + ShadowDialog.getLatestDialog()?.let { if (it.isShowing) texts(it.window!!.decorView) else "closed" })
    }

    private fun next() {
        val app = RuntimeEnvironment.getApplication()
        try { AppHost.waitUntil { shadowOf(app).peekNextStartedActivity() != null } } catch (e: IllegalStateException) {
            throw AssertionError("no next screen; dialog: " + ShadowDialog.getLatestDialog()?.let { if (it.isShowing) texts(it.window!!.decorView) else "closed" } + " toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        }
    }

    private fun pick(activity: Activity, id: Int, value: String) {
        activity.findViewById<View>(id).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = popup.contentView.findViewById<android.widget.ListView>(R.id.easyapp_searchable_list_search_result_list_view)
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it) == value }
        list.performItemClick(null, index, 0)
        AppHost.waitUntil { true }
    }

    private fun surfaceReady(activity: Activity) {
        AppHost.waitUntil { activity.findViewById<android.view.TextureView?>(R.id.easyapp_fragment_camera_preview_texture_view_camera) != null }
        val texture = activity.findViewById<android.view.TextureView>(R.id.easyapp_fragment_camera_preview_texture_view_camera)
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(android.graphics.SurfaceTexture(0), 720, 1280)
        AppHost.waitUntil { true }
    }

    private fun cardPicture(idNumber: String?): ByteArray {
        val bitmap = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        for (x in 40 until 600) for (y in 40 until 360) bitmap.setPixel(x, y, Color.rgb(190, 200, 230))
        if (idNumber != null) {
            val matrix = com.google.zxing.qrcode.QRCodeWriter().encode("CARD:{\"cardType\":\"idcard\",\"idNumber\":\"$idNumber\"}", com.google.zxing.BarcodeFormat.QR_CODE, 240, 240)
            for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(340 + x, 80 + y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        for (x in 80 until 240) for (y in 100 until 300) bitmap.setPixel(x, y, Color.rgb(120, 80, 60))
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
        return out.toByteArray()
    }
}

@org.robolectric.annotation.Implements(android.hardware.Camera::class)
class PictureCamera : ShadowCamera() {
    companion object {
        @JvmStatic var picture: ByteArray = ByteArray(0)
    }

    @org.robolectric.annotation.Implementation
    public override fun takePicture(shutter: android.hardware.Camera.ShutterCallback?, raw: android.hardware.Camera.PictureCallback?, jpeg: android.hardware.Camera.PictureCallback?) {
        shutter?.onShutter()
        jpeg?.onPictureTaken(picture, null)
    }
}
