/*
 * Encodes bytes as Base64 with Android's DEFAULT flags, which wrap lines and end with a newline.
 */
package com.cylatra.easyapp.android.extension

import android.util.Base64

fun ByteArray.toBase64(): String {
    return Base64.encodeToString(this, Base64.DEFAULT)
}
