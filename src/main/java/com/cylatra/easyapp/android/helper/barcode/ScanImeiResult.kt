/*
 * Pairs a success flag with the ScanImeiData produced by an IMEI scan.
 */
package com.cylatra.easyapp.android.helper.barcode

data class ScanImeiResult(
    var success: Boolean,
    var data: ScanImeiData
)
