/*
 * Builds what the bridge tests feed the app: pictures, a USB card reader holding a card, and a
 * finger's stroke. Pictures draws barcodes and card images pixel by pixel on white bitmaps and
 * turns bitmaps into bytes and back from Base64. Reader registers a USB device with the shadow
 * UsbManager and puts a property set into ThaiIdCardSlot, whose Photo entry names a JPEG that
 * Pictures draws. Hand dispatches a timed run of touch events to a view. The folder given to
 * insertCard must outlast the card, so callers pass a temporary folder that lives as long as the
 * test.
 */
package com.cylatra.easyapp.android.webview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Base64
import com.cylatra.standin.card.ThaiIdCardSlot
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Properties

/** Pictures the camera, the gallery or a page hands over in these tests. */
internal object Pictures {

    /** A barcode [width] wide on a white sheet, in the middle of a 640x480 camera picture. */
    fun barcode(text: String, format: BarcodeFormat, width: Int = 420): Bitmap =
        onWhite(MultiFormatWriter().encode(text, format, width, 140), 640, 480)

    /**
     * A Thai ID card as the camera sees it: a grey card on white, with a dark portrait block and
     * the card's text as the backend replacement reads it (a QR code of `CARD:{...}`).
     */
    fun card(idNumber: String): Bitmap = cardShowing("{\"cardType\":\"idcard\",\"idNumber\":\"$idNumber\"}")

    /** A card as [card] draws it, whose text the backend replacement reads as [payload] (JSON). */
    fun cardShowing(payload: String): Bitmap {
        // encode gives a 220 by 220 matrix, which draw copies pixel for pixel.
        val qr = MultiFormatWriter().encode("CARD:$payload", BarcodeFormat.QR_CODE, 220, 220)
        val picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.WHITE)
        // The grey card covers x 40 to 599 and y 60 to 419, leaving white margins of 40 pixels at
        // the sides and 60 at top and bottom.
        for (x in 40 until 600) for (y in 60 until 420) picture.setPixel(x, y, Color.rgb(214, 222, 230))
        // A dark 120 by 160 block on the left part of the card.
        for (x in 80 until 200) for (y in 140 until 300) picture.setPixel(x, y, Color.rgb(60, 50, 45))
        // Placed at (340, 130), the QR ends at x 560 and y 350, inside the card. draw writes white
        // for empty modules, so the whole square covers the grey.
        draw(qr, picture, 340, 130)
        return picture
    }

    /** A small portrait, as the chip of an ID card holds it (JPEG). */
    fun portraitJpeg(): ByteArray {
        val face = Bitmap.createBitmap(60, 72, Bitmap.Config.ARGB_8888)
        face.eraseColor(Color.rgb(230, 230, 230))
        // A darker 30 by 40 block, centred across the 60-pixel width.
        for (x in 15 until 45) for (y in 10 until 50) face.setPixel(x, y, Color.rgb(120, 90, 70))
        return bytes(face, Bitmap.CompressFormat.JPEG, 70)
    }

    /**
     * PNG by default at quality 100; PNG is lossless and ignores the quality value, so quality
     * matters only for JPEG.
     */
    fun bytes(bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(format, quality, it) }.toByteArray()

    /** A picture from Base64 text, as the page would decode it; null when it is no picture. */
    fun decode(base64: String): Bitmap? = Base64.decode(base64, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    private fun onWhite(matrix: BitMatrix, width: Int, height: Int): Bitmap {
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.WHITE)
        // Centres the matrix with integer division: a 420 by 140 barcode in 640 by 480 starts at
        // (110, 170).
        draw(matrix, picture, (width - matrix.width) / 2, (height - matrix.height) / 2)
        return picture
    }

    private fun draw(matrix: BitMatrix, on: Bitmap, left: Int, top: Int) {
        // The matrix must fit in the bitmap from (left, top); setPixel throws
        // IllegalArgumentException for points outside it.
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            on.setPixel(left + x, top + y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }
}

/** The USB card reader (the Alcor iCard the app knows) and the card in it, as a run gives them. */
internal object Reader {

    /** The reader plugged in, with the user's permission to use it. */
    fun attach() {
        // A USB device with no configurations, whose serial reader answers the same serial
        // whatever package name is asked.
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 1423, 38208, 0, 0, 0, "Alcor Micro", "iCard", "1.00",
            arrayOf<UsbConfiguration>(), "AU9540", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String?) = "AU9540"
            })
        val usb = RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager
        // true marks the device as permitted, so the app finds it usable without asking for
        // permission.
        shadowOf(usb).addOrUpdateUsbDevice(device, true)
    }

    /** Somchai Jaidee's ID card (stubs/backend data/people.json) put in the reader. */
    fun insertCard(dir: File): Properties {
        // The card keeps only this file's path, so dir must stay in place while the card is in the
        // slot.
        val photo = File(dir, "portrait.jpg").apply { writeBytes(Pictures.portraitJpeg()) }
        val card = Properties().apply {
            // Every value is a string, as Properties holds them; Photo is a file path, not image
            // bytes.
            putAll(mapOf(
                "DocID" to "1101700203450", "ThaiTitleName" to "นาย", "ThaiFirstName" to "สมชาย",
                "ThaiLastName" to "ใจดี", "EnglishTitleName" to "Mr.", "EnglishFirstName" to "Somchai",
                "EnglishLastName" to "Jaidee", "Birthdate" to "25330105", "Sex" to "1",
                "RequestNo" to "1001-01-01234567", "IssuePlace" to "เขตบางรัก", "IssuerCode" to "1001",
                "IssueDate" to "25650110", "ExpireDate" to "25740104", "CardType" to "01",
                "Address" to "99/1", "Moo" to "หมู่ที่ 2", "Tumbol" to "ตำบลสีลม", "Amphur" to "อำเภอบางรัก",
                "Province" to "จังหวัดกรุงเทพมหานคร", "ChipID" to "4E4D3C2B1A09", "LaserID" to "JT0123456789",
                "Photo" to photo.absolutePath
            ))
        }
        // The card stays in the slot until removeCard; BridgeReaderTest removes it in tearDown.
        ThaiIdCardSlot.insert(card)
        return card
    }

    fun removeCard() = ThaiIdCardSlot.remove()
}

/** The user's finger. */
internal object Hand {

    /** A signature stroke drawn across the middle of a signature pad. */
    fun sign(pad: android.view.View) {
        // The points are fractions of the pad's laid-out size, so a pad with zero width or height
        // gets a stroke of zero length.
        val w = pad.width.toFloat()
        val h = pad.height.toFloat()
        // All four events share down time t, with event times 0, 20, 40 and 60 ms after it, so
        // they form one gesture.
        val t = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, at: Long, x: Float, y: Float) =
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + at, action, x, y, 0))
        // On a 500 by 200 pad, the stroke goes down at (100, 100), moves through (200, 60) and
        // (300, 120), and lifts at (350, 80).
        touch(android.view.MotionEvent.ACTION_DOWN, 0, w * 0.2f, h * 0.5f)
        touch(android.view.MotionEvent.ACTION_MOVE, 20, w * 0.4f, h * 0.3f)
        touch(android.view.MotionEvent.ACTION_MOVE, 40, w * 0.6f, h * 0.6f)
        touch(android.view.MotionEvent.ACTION_UP, 60, w * 0.7f, h * 0.4f)
    }
}
