/*
 * Reports whether the device's active network is connected.
 */
package com.cylatra.library.android.kotlin.extension

import android.content.Context
import android.net.ConnectivityManager

/**
 * With no active network the safe call yields null, and null == true is false.
 */
@Suppress("DEPRECATION")
fun Context.isInternetConnected(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
