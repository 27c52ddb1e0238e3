/*
 * Parcelable holder for a picked image's Uri, display name and MIME type.
 */
package com.cylatra.library.imagepicker

import android.net.Uri
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageResult(val imageUri: Uri?, val fileName: String?, val mimeType: String?) : Parcelable
