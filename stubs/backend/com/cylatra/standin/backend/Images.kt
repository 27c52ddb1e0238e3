/*
 * Stand-in for the app's REST backend (host side, test class path): what the server "sees" in the
 * images the app uploads (base64 strings).
 *
 * Card reading (OCR and card classification): the card's text is a payload, the marker `CARD:`
 * followed by a flat JSON object, e.g.
 *   CARD:{"cardType":"idcard","idNumber":"1101700203450"}
 * found either in the decoded bytes (a PNG tEXt chunk, a JPEG comment, or appended after the
 * image) or, when the bytes don't carry it, as the text of a QR code in the picture (which survives
 * the app's resizing and re-encoding of the photo). Fields the payload leaves out are filled from
 * the server's person registry by idNumber, as the printed card matches the registry. No payload:
 * the card can't be read.
 *
 * Face comparison: both images are decoded (PNG/JPEG/BMP/GIF via ImageIO), scaled to 16x16 grey,
 * and the score is 100 * (1 - mean absolute pixel difference / 255). If either image can't be
 * decoded as a picture, the score is computed the same way from the two 256-bin byte histograms
 * (100 * (1 - half the L1 distance of the normalised histograms)). Match = score >= the server's
 * faceMatchThreshold setting.
 */
package com.cylatra.standin.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import java.util.Base64
import javax.imageio.ImageIO
import kotlin.math.abs

internal object Images {

    /** Decodes a base64 image, tolerating a data: prefix, line breaks and URL-safe letters. */
    fun bytes(base64: String?): ByteArray? {
        if (base64.isNullOrBlank()) return null
        val clean = base64.substringAfter("base64,").replace("\\s".toRegex(), "")
        return try {
            Base64.getDecoder().decode(clean.replace('-', '+').replace('_', '/'))
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** The CARD: payload in the image bytes or in a QR code of the picture, or null. */
    fun cardPayload(bytes: ByteArray): JsonObject? {
        val text = String(bytes, StandardCharsets.ISO_8859_1)
        val at = text.indexOf("CARD:{")
        if (at >= 0) {
            val end = text.indexOf('}', at + 5)
            if (end > 0) return parse(String(bytes.copyOfRange(at + 5, end + 1), StandardCharsets.UTF_8))
        }
        val qr = qrText(bytes) ?: return null
        return if (qr.startsWith("CARD:")) parse(qr.substring(5)) else null
    }

    private fun parse(json: String): JsonObject? = try {
        gson.fromJson(json, JsonElement::class.java)?.takeIf { it.isJsonObject }?.asJsonObject
    } catch (e: Exception) {
        null
    }

    private fun qrText(bytes: ByteArray): String? {
        val img = try {
            ImageIO.read(ByteArrayInputStream(bytes))
        } catch (e: Exception) {
            null
        } ?: return null
        val pixels = img.getRGB(0, 0, img.width, img.height, null, 0, img.width)
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(img.width, img.height, pixels)))
        return try {
            QRCodeReader().decode(bitmap, mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: Exception) {
            null
        }
    }

    /** Similarity 0..100 of two images, see the file comment. */
    fun similarity(a: ByteArray, b: ByteArray): Double {
        val pa = grey16(a)
        val pb = grey16(b)
        if (pa != null && pb != null) {
            var diff = 0.0
            for (i in pa.indices) diff += abs(pa[i] - pb[i])
            return 100.0 * (1.0 - diff / pa.size / 255.0)
        }
        val ha = histogram(a)
        val hb = histogram(b)
        var l1 = 0.0
        for (i in 0 until 256) l1 += abs(ha[i] - hb[i])
        return 100.0 * (1.0 - l1 / 2.0)
    }

    private fun grey16(bytes: ByteArray): DoubleArray? {
        val img: BufferedImage = try {
            ImageIO.read(ByteArrayInputStream(bytes))
        } catch (e: Exception) {
            null
        } ?: return null
        val out = DoubleArray(256)
        for (y in 0 until 16) for (x in 0 until 16) {
            // average of the source block that maps to this cell
            val x0 = x * img.width / 16
            val x1 = maxOf(x0 + 1, (x + 1) * img.width / 16)
            val y0 = y * img.height / 16
            val y1 = maxOf(y0 + 1, (y + 1) * img.height / 16)
            var sum = 0.0
            var n = 0
            for (yy in y0 until minOf(y1, img.height)) for (xx in x0 until minOf(x1, img.width)) {
                val rgb = img.getRGB(xx, yy)
                sum += 0.299 * ((rgb shr 16) and 0xff) + 0.587 * ((rgb shr 8) and 0xff) + 0.114 * (rgb and 0xff)
                n++
            }
            out[y * 16 + x] = if (n == 0) 0.0 else sum / n
        }
        return out
    }

    private fun histogram(bytes: ByteArray): DoubleArray {
        val h = DoubleArray(256)
        bytes.forEach { h[it.toInt() and 0xff] += 1.0 }
        if (bytes.isNotEmpty()) for (i in h.indices) h[i] /= bytes.size.toDouble()
        return h
    }
}
