/*
 * Keeps app values in an encrypted SharedPreferences file, with keys encrypted by AES256-SIV and
 * values by AES256-GCM under an AES256-GCM master key. The init block must build the master key
 * first, because creating the file needs it. Strings and booleans are stored directly, and other
 * objects are stored as Gson JSON strings.
 */
package com.cylatra.easyapp.android.db.hawk.base

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class BasePreference(private val context: Context) {
    companion object {
        private const val FILE_NAME = "easy-app-encrypt"
    }

    private val mainKey: MasterKey
    /**
     * Public, not private, because the inline reified get reads it from the caller's code, and a
     * public inline function may only use public members.
     */
    val encryptPref: SharedPreferences
    var gson: Gson = Gson()

    init {
        mainKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        encryptPref = EncryptedSharedPreferences.create(
            context,
            FILE_NAME,
            mainKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * getString that follows sees the new value.
     */
    fun putString(
        key: String,
        value: String
    ) = encryptPref.edit().putString(key, value).apply()

    fun getString(
        key: String,
        defaultValue: String?
    ): String? = encryptPref.getString(key, defaultValue)

    fun putBoolean(
        key: String,
        value: Boolean
    ) = encryptPref.edit().putBoolean(key, value).apply()

    fun getBoolean(
        key: String,
        defaultValue: Boolean
    ): Boolean = encryptPref.getBoolean(key, defaultValue)

    fun remove(key: String) = encryptPref.edit().remove(key).apply()

    fun <T> put(
        key: String,
        value: T?
    ) {
        val gson = GsonBuilder().create()
        // A null value is stored as the JSON text null, which get turns back into null.
        encryptPref.edit().putString(key, gson.toJson(value)).apply()
    }

    /**
     * Reified T supplies the class that Gson decodes into. A missing key passes null to fromJson,
     * which returns null.
     */
    inline fun <reified T> get(key: String): T? {
        val value = encryptPref.getString(key, null)
        val gson = GsonBuilder().create()
        return gson.fromJson(value, T::class.java)
    }

    fun <T> putList(
        key: String,
        value: T?
    ) {
        encryptPref.edit().putString(key, gson.toJson(value)).apply()
    }
}
