/*
 * Saves and loads images and byte arrays as files in app storage, encrypting the internal ones
 * through Jetpack Security's EncryptedFile with one AES256-GCM master key built for each instance.
 * Each internal call builds a new EncryptedFile for its file name and stores it and the File in
 * the shared fields, so those fields hold only the most recent call's objects. Bitmaps go through
 * BitmapUtility to and from bytes, and a file written by either internal save method can be read
 * back by its name.
 */
package com.cylatra.easyapp.android.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment

import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class StorageUtility(
    private val context: Context,
    private val bitmapUtility: BitmapUtility
) {

    lateinit var file: File
    lateinit var encryptedFile: EncryptedFile
    private val mainKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    fun saveBitmapToExternalStorage(bitmap: Bitmap, fileName: String): Uri {
        // The external copy is a plain JPEG at quality 90 in the app's pictures folder and is not
        // encrypted.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "$fileName.jpeg")
        val out = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        out.close()
        return Uri.fromFile(file)
    }

    fun saveBitmapToInternalStorage(bitmap: Bitmap, filename: String): String {
        file = File(context.filesDir, filename)
        // Any existing file is removed first, because EncryptedFile will not open output over a
        // file that already exists.
        file.delete()

        encryptedFile = EncryptedFile.Builder(
            context,
            file,
            mainKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()

        encryptedFile.openFileOutput().use {
            it.write(bitmapUtility.convertToByteArray(bitmap))
        }

        return filename
    }

    fun saveByteArrayToInternalStorage(data: ByteArray?, filename: String?): String? {
        file = File(context.filesDir, filename)
        file.delete()

        encryptedFile = EncryptedFile.Builder(
            context,
            file,
            mainKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()

        encryptedFile.openFileOutput().use {
            it.write(data)
        }

        return filename
    }

    fun getByteArrayFromInternalStorage(filename: String): ByteArray {
        file = File(context.filesDir, filename)

        encryptedFile = EncryptedFile.Builder(
            context,
            file,
            mainKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()

        val outputStream = ByteArrayOutputStream()

        // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read after use;
        // if the file is missing, openFileInput throws.
        encryptedFile.openFileInput().use { input ->
            outputStream.use {
                input.copyTo(it)
            }
        }

        return outputStream.toByteArray()
    }

    fun getBitmapFromInternalStorage(filename: String): Bitmap {
        file = File(context.filesDir, filename)

        encryptedFile = EncryptedFile.Builder(
            context,
            file,
            mainKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()

        val outputStream = ByteArrayOutputStream()

        encryptedFile.openFileInput().use { input ->
            outputStream.use {
                input.copyTo(it)
            }
        }

        return bitmapUtility.convertToBitmap(outputStream.toByteArray())
    }

}
