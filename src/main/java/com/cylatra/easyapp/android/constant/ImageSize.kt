/*
 * Single default image size value, 350.
 */
package com.cylatra.easyapp.android.constant

object ImageSize {
    const val DEFAULT_IMAGE_SIZE = 350
}
