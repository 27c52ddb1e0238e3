/*
 * Builds transaction identifiers and timestamp strings from the current local clock.
 */
package com.cylatra.easyapp.android.util.sale

import java.util.Random
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

class SaleTransactionUtility() {
    fun generateTransactionId(): String {
        val dateNow = LocalDate.now()
        val formattedDate = dateNow.format(DateTimeFormatter.ofPattern("yyyyMMdd"))
        // Yields 0 to 999999 with no zero padding, so the id length varies, for example two
        // letters, eight date digits, then a single digit 7.
        val randomNumber = (Math.random() * 1e6).toInt()
        val chars = "abcdefghijklmnopqrstuvnxyz"
        var prefixId = ""

        while (prefixId.length < 2) {
            val index = Random().nextInt(chars.length)
            prefixId += chars[index]
        }

        return "$prefixId$formattedDate$randomNumber"
    }

    fun getDate(): String {
        // Keeps the text before the first dot, which drops fractional seconds, then appends the
        // zone offset.
        val current = LocalDateTime.now().toString().split(".")[0]
        val zoneDate = OffsetDateTime.now()
        return "$current${zoneDate.offset}"
    }


}
