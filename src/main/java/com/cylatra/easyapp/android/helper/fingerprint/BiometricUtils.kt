/*
 * Stateless checks with no shared state. The hardware check creates a compat manager on each call,
 * and that manager reports no hardware on platforms below API 23.
 */
package com.cylatra.easyapp.android.helper.fingerprint

import android.content.Context
import android.os.Build
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

/**
 * Checks made before a fingerprint scan: the platform's fingerprint API (Android 6.0) and a sensor.
 */
object BiometricUtils {

    fun isSdkVersionSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun isHardwareSupported(context: Context): Boolean =
        FingerprintManagerCompat.from(context).isHardwareDetected
}
