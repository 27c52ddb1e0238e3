/*
 * Checks whether a package is installed by fetching the installed-application list with metadata
 * and scanning it for an exact package-name match, querying PackageManager again on every call.
 */
package com.cylatra.easyapp.android.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class PackageManagerUtility(private val context: Context) {
    fun isAppInstalled(packageName: String): Boolean {
        val installedApps = getAllAppPackageInDevice()
        return installedApps.any { it.packageName == packageName }
    }

    fun getAllAppPackageInDevice(): List<ApplicationInfo> {
        val packageManager = context.packageManager
        val flags = PackageManager.GET_META_DATA
        return packageManager.getInstalledApplications(flags)
    }
}
