/*
 * Describes one captured photo: a type label such as face or card, and the Base64 image that the
 * camera helpers put in it.
 */
package com.cylatra.easyapp.android.helper.camera

data class CommonTakePhotoData(
    var type: String?,
    var image: String?
)
