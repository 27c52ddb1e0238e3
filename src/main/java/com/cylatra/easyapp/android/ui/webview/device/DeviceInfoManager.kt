package com.cylatra.easyapp.android.ui.webview.device

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.os.Build
import android.provider.Settings
import com.google.gson.Gson
import java.nio.charset.Charset
import java.util.UUID

class DeviceInfoManager(private val contentResolver: ContentResolver) {
    fun getDeviceInfo(): String {
        // Hashes ANDROID_ID into a name-based (version 3) UUID, so the same device id always gives
        // the same udid and the raw id is never sent.
        val uuid = UUID.nameUUIDFromBytes(getDeviceId().toByteArray(Charset.forName("utf8")))
        val deviceInfo = DeviceInfo("Android", Build.VERSION.RELEASE, uuid.toString())
        // Returns the JSON text rather than the object, with keys device_os, device_version and
        // udid.
        return Gson().toJson(deviceInfo)
    }

    // ANDROID_ID is a 64-bit number (as a hex string). The value may change
    // if a factory reset is performed on the device
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Reads a Global key through Settings.System, and may return null when nothing is stored.
     */
    fun getDeviceName(contentResolver: ContentResolver): String? {
        return Settings.System.getString(contentResolver, Settings.Global.DEVICE_NAME)
    }

    /**
     * With the default prefix on a release "13" this gives "Android 13".
     */
    fun getDeviceVersionWithPrefix(prefix: String = "Android") = "$prefix ${Build.VERSION.RELEASE}"
}
