/*
 * Builds web-view URLs that carry an encrypted, time-stamped token. Request fields and the current
 * local time are joined into separated text. encryptBase64 encrypts that text with a key text
 * padded by padString, and the result is Base64- and then URL-encoded. The two menu methods share
 * getEncryptToken, while the sales report builds its own text. No state is kept, and each call
 * reads the clock.
 */
package com.cylatra.easyapp.android.util

import android.util.Base64
import com.cylatra.easyapp.android.vo.ui.webview.GetMenuUrlRequest
import com.cylatra.easyapp.android.vo.ui.webview.GetSalesReportUrlRequest
import io.michaelrocks.paranoid.`Deobfuscator$EasyApp$ProductionRelease` as Deobfuscator
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class UrlUtil {

    @Throws(UnsupportedEncodingException::class)
    fun getEncryptMenuUrl(request: GetMenuUrlRequest): String {
        // No username is passed, so the token's user field takes its fixed default.
        val encryptToken = getEncryptToken(request.locationCode, request.asc, null)
        // With a login URL, the login URL, token and target URL are joined by fixed strings;
        // otherwise the result is the target URL, or a fixed fallback if that is null.
        return request.urlLogin?.let { loginUrl ->
            loginUrl + Deobfuscator.getString(-35266974909691L) + encryptToken +
                    Deobfuscator.getString(-35309924582651L) + request.url
        } ?: request.url ?: Deobfuscator.getString(-35370054124795L)
    }

    @Throws(UnsupportedEncodingException::class)
    fun getEncryptArsMenuUrl(request: GetMenuUrlRequest): String {
        val encryptToken = getEncryptToken(request.locationCode, request.asc, request.username)
        return request.url + encryptToken
    }

    @Throws(UnsupportedEncodingException::class)
    fun getEncryptToken(locationCode: String?, ascCode: String?, username: String?): String {
        // Field order is user, formatted time, location code, then ascCode, with separators
        // between them.
        val tokenTextToEncrypt = (username ?: Deobfuscator.getString(-35481723274491L)) + "|" +
                DateTimeFormatter.ofPattern(Deobfuscator.getString(-35524672947451L)).format(LocalDateTime.now()) + "|" +
                locationCode + Deobfuscator.getString(-35580507522299L) +
                ascCode + "|"
        val encryptedToken = encryptBase64(Deobfuscator.getString(-35408708830459L), tokenTextToEncrypt)
        // Base64.DEFAULT output can hold '+', '/', '=' and line breaks, which URLEncoder escapes
        // so the token can sit in a URL parameter.
        return URLEncoder.encode(encryptedToken, Deobfuscator.getString(-35653521966331L))
    }

    @Throws(UnsupportedEncodingException::class)
    fun getEncryptSalesReportUrl(getSalesReportUrlRequest: GetSalesReportUrlRequest): String {
        val textToEncrypt = DateTimeFormatter.ofPattern(Deobfuscator.getString(-36078723728635L)).format(LocalDateTime.now()) + "|" +
                getSalesReportUrlRequest.username + "|" +
                getSalesReportUrlRequest.firstName + " " + getSalesReportUrlRequest.lastName +
                Deobfuscator.getString(-36134558303483L) +
                getSalesReportUrlRequest.locationCode + Deobfuscator.getString(-36216162682107L) +
                getSalesReportUrlRequest.accessToken + Deobfuscator.getString(-36293472093435L)
        val encryptedText = encryptBase64(Deobfuscator.getString(-36005709284603L), textToEncrypt)
        val encryptedTextUrlEncoded = URLEncoder.encode(encryptedText, Deobfuscator.getString(-36340716733691L))
        // Unlike the menu methods, the whole URL is returned here: a fixed prefix followed by the
        // encoded text.
        return Deobfuscator.getString(-36366486537467L) + encryptedTextUrlEncoded
    }

    private fun encryptBase64(encryptKey: String, text: String): String {
        try {
            val vector = padString(encryptKey)
            // The padded key's UTF-8 bytes form the key; a length the algorithm rejects makes init
            // throw, and the catch rethrows it unchanged.
            val cipherKey = SecretKeySpec(vector.toByteArray(Charsets.UTF_8), Deobfuscator.getString(-37092336010491L))
            val iCipher = Cipher.getInstance(Deobfuscator.getString(-37109515879675L))
            iCipher?.init(Cipher.ENCRYPT_MODE, cipherKey)
            val cryptoText = iCipher.doFinal(text.toByteArray(Charsets.UTF_8))
            return Base64.encodeToString(cryptoText, Base64.DEFAULT)
        } catch (e: Exception) {
            throw e
        }
    }

    // Pads the key up to the next multiple of 16 characters
    private fun padString(text: String): String {
        var output = text
        // Example: a 10-character key gives 6 appends and a 20-character key gives 12; a length
        // already a multiple of 16 gives 16, which the range check turns into no padding.
        val numberFilled = 16 - output.length % 16
        if (numberFilled in (1..15)) {
            val sb = StringBuffer(output.length + numberFilled)
            sb.insert(0, output)
            for (i in 0 until numberFilled) {
                sb.append(Deobfuscator.getString(-37762350908667L))
            }
            output = sb.toString()
        }
        return output
    }
}
