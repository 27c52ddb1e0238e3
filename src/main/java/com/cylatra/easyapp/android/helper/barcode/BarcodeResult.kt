/*
 * A mutable holder for a scanned barcode's text, format name and Base64 image.
 */
package com.cylatra.easyapp.android.helper.barcode

data class BarcodeResult(
    var content: String?,
    var format: String?,
    var base64: String?,
)
