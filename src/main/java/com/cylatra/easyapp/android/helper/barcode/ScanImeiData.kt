/*
 * Holds an IMEI serial read by a scan and its image; both fields are nullable and default to
 * empty.
 */
package com.cylatra.easyapp.android.helper.barcode

data class ScanImeiData(
    var serial: String? = "",
    var image: String? = ""
)
