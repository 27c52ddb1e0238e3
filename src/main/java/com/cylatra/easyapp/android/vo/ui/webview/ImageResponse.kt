/*
 * Carries one image's name, type and base64-encoded content as nullable, mutable fields.
 */
package com.cylatra.easyapp.android.vo.ui.webview

data class ImageResponse(
     var name: String?,
     var type: String?,
     var imageBase64: String?
)
