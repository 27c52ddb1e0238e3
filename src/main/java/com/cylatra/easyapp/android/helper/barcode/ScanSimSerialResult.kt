/*
 * Wraps ScanSimSerialData with a flag telling whether the SIM serial scan succeeded.
 */
package com.cylatra.easyapp.android.helper.barcode

data class ScanSimSerialResult(
    var success: Boolean,
    var data: ScanSimSerialData
)
