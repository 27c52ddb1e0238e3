/*
 * Converts images between byte arrays, Bitmap objects and Base64 text, and rescales or rotates
 * them with Android's graphics APIs. Decoding feeds into rotate, and compressing into a
 * ByteArrayOutputStream backs both the Base64 output and the byte-array output. Only the
 * three-argument resize recycles its input; every other method leaves the source bitmap untouched.
 */
package com.cylatra.easyapp.android.util

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64

import java.io.ByteArrayOutputStream

class BitmapUtility {

    fun convertToBitmap(data: ByteArray): Bitmap {
        return BitmapFactory.decodeByteArray(data, 0, data.size)
    }

    fun convertToBitmap(data: ByteArray?, orientation: Int = 0): Bitmap {
        // Null data is replaced by an empty array before decoding. The orientation is in degrees
        // and defaults to 0.
        val bitmap: Bitmap = convertToBitmap(data ?: ByteArray(0))
        return rotate(bitmap, orientation)
    }

    fun resize(bitmap: Bitmap, maxSize: Int): Bitmap {
        val width: Int
        val height: Int

        // Keeps the aspect ratio by fitting the longer side to maxSize with integer division: for
        // example, 4000x3000 with maxSize 1000 gives 1000x750. Square images take this branch.
        if (bitmap.width >= bitmap.height) {
            width = maxSize
            height = bitmap.height * maxSize / bitmap.width
        } else {
            height = maxSize
            width = bitmap.width * maxSize / bitmap.height
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, false)
    }

    fun resize(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width: Int = bm.width
        val height: Int = bm.height
        val scaleWidth: Float = newWidth.toFloat() / width
        val scaleHeight: Float = newHeight.toFloat() / height

        val matrix: Matrix = Matrix().apply {
            postScale(scaleWidth, scaleHeight)
        }

        val resizedBitmap: Bitmap = Bitmap.createBitmap(
            bm, 0, 0, width, height, matrix, false
        )
        // The input bitmap is recycled here, so callers must not draw or reuse it after this call.
        bm.recycle()

        return resizedBitmap
    }

    fun rotate(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix().apply { postRotate(orientation.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun convertToBase64(
        bitmap: Bitmap,
        quality: Int = 80,
        format: CompressFormat = CompressFormat.JPEG
    ): String {
        val out: ByteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(format, quality, out)
        // Base64.DEFAULT wraps its output into lines, and removing the line separator leaves a
        // single unbroken string.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT).replace(
            System.getProperty("line.separator") ?: "\n",
            ""
        )
    }

    fun convertToBase64(data: ByteArray): String {
        return Base64.encodeToString(data, Base64.DEFAULT).replace(
            System.getProperty("line.separator") ?: "\n",
            ""
        )

    }

    fun convertToByteArray(
        bitmap: Bitmap,
        quality: Int = 80,
        format: CompressFormat = CompressFormat.JPEG
    ): ByteArray {
        val out: ByteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(format, quality, out)
        return out.toByteArray()
    }
}
