/*
 * A FileProvider subclass for the image picker, with a static helper that turns a file into a
 * content URI.
 */
package com.cylatra.library.imagepicker

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The picker's own FileProvider, so its authority does not clash with the app's provider. It
 * shares the pictures the camera writes into the app's external pictures directory.
 */
class ImagePickerProvider : FileProvider() {

    companion object {
        /**
         * The authority must match the provider's manifest entry. FileProvider throws
         * IllegalArgumentException for a file outside its configured paths.
         */
        fun getUriForFile(context: Context, authority: String, file: File): Uri =
            FileProvider.getUriForFile(context, authority, file)
    }
}
