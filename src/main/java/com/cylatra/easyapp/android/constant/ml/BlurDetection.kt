/*
 * String labels for the two blur detection outcomes, blurred or clear.
 */
package com.cylatra.easyapp.android.constant.ml

object BlurDetection {
    const val BLUR = "blur"
    const val CLEAR = "clear"
}
