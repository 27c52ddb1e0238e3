/*
 * Rewrites the locationCode claim of a JWT and signs it again with HMAC-SHA256. The header is
 * decoded and re-encoded unchanged. The body is parsed into AccessTokenBody, edited and serialized
 * with Gson. Both parts are base64url-encoded, and a new signature over "header.body" replaces the
 * old third part.
 */
package com.cylatra.easyapp.android.util.jwt

import android.util.Base64

import com.google.gson.Gson
import com.cylatra.easyapp.android.vo.ui.auth.AccessTokenBody

import java.nio.charset.Charset

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import timber.log.Timber

class JwtUtility {

    companion object {
        private const val SECRET = "secretKey"
    }

    // Replaces the location code in the token body and signs the token again.
    fun updateLocationCode(jwt: String, locationCode: String): String {
        // Expects at least two dot-separated parts. A token without a dot makes the index lookup
        // throw.
        val decodedHeaderString = decodeJwt(jwt.split(".")[0])

        val originalBody = decodeJwtAsObject<AccessTokenBody>(jwt.split(".")[1])
        originalBody.locationCode = locationCode

        val encodedHeader = encodeUrlBase64(decodedHeaderString.toByteArray())
        // Gson writes only the fields of AccessTokenBody, so body claims that this class lacks are
        // dropped from the new token.
        val modifiedBody = encodeUrlBase64(Gson().toJson(originalBody).toByteArray())

        val unhashSignature = listOf(encodedHeader, modifiedBody).joinToString(".")

        val secretKey = createKey()
        val hashSignature = hmacSha256(secretKey, unhashSignature).let { encodeUrlBase64(it) }

        val newToken = listOf(unhashSignature, hashSignature).joinToString(".")

        Timber.e("JWT_TEST header $decodedHeaderString")
        Timber.e("JWT_TEST body $originalBody")
        return newToken
    }

    private fun encodeUrlBase64(data: ByteArray): String {
        // URL_SAFE with NO_PADDING gives the base64url form that JWTs use: '-' and '_' instead of
        // '+' and '/', and no trailing '='.
        return String(Base64.encode(data, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE))
    }

    private inline fun <reified T> decodeJwtAsObject(token: String): T {
        val string = Base64.decode(token, Base64.URL_SAFE).toString(charset("UTF-8"))
        return Gson().fromJson(string, T::class.java)
    }

    private fun decodeJwt(token: String): String {
        return Base64.decode(token, Base64.URL_SAFE).toString(charset("UTF-8"))
    }

    private fun createKey(): SecretKeySpec {
        return SecretKeySpec(SECRET.toByteArray(), "HmacSHA256")
    }

    private fun hmacSha256(secretKey: SecretKeySpec, data: String): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(secretKey)
        return mac.doFinal(data.toByteArray(Charset.forName("UTF-8")))
    }
}
