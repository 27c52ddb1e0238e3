/*
 * Permission helpers: one checks a permission synchronously, and two ask for permissions through
 * Dexter and pass each listener callback straight to the caller's lambdas.
 */
package com.cylatra.library.android.kotlin.extension

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener

/**
 * Only reads the current grant state; it never shows a dialog, so it can run on any context.
 */
fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Asks for one permission through Dexter; exactly one of [granted] and [denied] is called, and
 * [rationale] when the system wants the user told why first.
 */
fun Activity.requestPermission(
    permission: String,
    granted: (PermissionGrantedResponse?) -> Unit,
    rationale: (PermissionRequest?, PermissionToken?) -> Unit,
    denied: (PermissionDeniedResponse?) -> Unit
) {
    // Dexter shows the system dialog, so the callbacks arrive later rather than during this call.
    Dexter.withActivity(this)
        .withPermission(permission)
        .withListener(object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) = granted(response)

            // The token is handed on unchanged, so the caller's rationale lambda decides whether
            // the request goes on or is cancelled.
            override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) =
                rationale(request, token)

            // The Dexter response reaches the caller untouched, so the caller can read it, for
            // example to tell a permanent denial.
            override fun onPermissionDenied(response: PermissionDeniedResponse?) = denied(response)
        })
        .check()
}

/**
 * Asks for several permissions through Dexter; [checked] gets the report of all of them.
 */
fun Activity.requestPermissionList(
    permissions: List<String>,
    checked: (MultiplePermissionsReport?) -> Unit,
    rationale: (List<PermissionRequest>, PermissionToken?) -> Unit
) {
    // The same permissions list goes to Dexter as one request, so the caller gets one report
    // rather than one callback per permission.
    Dexter.withActivity(this)
        .withPermissions(permissions)
        .withListener(object : MultiplePermissionsListener {
            // The report covers every permission in the list, granted and denied alike.
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) = checked(report)

            // A null list from Dexter becomes an empty list, so the caller's rationale lambda
            // always gets a non-null list.
            override fun onPermissionRationaleShouldBeShown(
                requests: MutableList<PermissionRequest>?,
                token: PermissionToken?
            ) = rationale(requests.orEmpty(), token)
        })
        .check()
}
