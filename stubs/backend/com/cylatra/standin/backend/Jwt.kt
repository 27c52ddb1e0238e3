/*
 * Stand-in for the app's REST backend (host side, test class path): HS256 JSON web tokens.
 * The key is the one the app itself re-signs with (EA/util/jwt/JwtUtility.kt, after it writes a
 * chosen location code into the access token), so such a token still verifies here.
 * Access tokens carry the AccessTokenBody claims; refresh tokens carry tokenType "refresh", a claim
 * the app's re-signing would drop, so it can't turn an access token into a refresh token.
 */
package com.cylatra.standin.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal object Jwt {
    private const val SECRET = "secretKey"
    private val encoder = Base64.getUrlEncoder().withoutPadding()
    private val decoder = Base64.getUrlDecoder()

    fun sign(claims: JsonObject): String {
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray(StandardCharsets.UTF_8))
        val body = encoder.encodeToString(gson.toJson(claims).toByteArray(StandardCharsets.UTF_8))
        val unsigned = "$header.$body"
        return "$unsigned.${encoder.encodeToString(hmac(unsigned))}"
    }

    /** The claims of a token whose signature is good, or null. Expiry is checked by the caller. */
    fun verify(token: String): JsonObject? {
        val parts = token.split(".")
        if (parts.size != 3) return null
        return try {
            val expected = hmac("${parts[0]}.${parts[1]}")
            val given = decoder.decode(parts[2])
            if (!MessageDigest.isEqual(expected, given)) return null
            val header = gson.fromJson(String(decoder.decode(parts[0]), StandardCharsets.UTF_8), JsonObject::class.java)
            if (header.str("alg") != "HS256") return null
            gson.fromJson(String(decoder.decode(parts[1]), StandardCharsets.UTF_8), JsonElement::class.java)
                ?.takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }
    }

    private fun hmac(data: String): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(SECRET.toByteArray(), "HmacSHA256"))
        return mac.doFinal(data.toByteArray(StandardCharsets.UTF_8))
    }
}
