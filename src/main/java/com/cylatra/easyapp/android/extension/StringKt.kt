/*
 * Helpers for strings that come from server error bodies, user input or ID cards: parsing error
 * JSON, checking passwords, ID numbers and URLs, inserting dashes, reformatting dates and numbers,
 * and small text edits. The functions share no state. Several catch their own exceptions and
 * return the receiver unchanged, and formatDateFromCard relies on that to spot a failed parse.
 */
package com.cylatra.easyapp.android.extension

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.cylatra.easyapp.android.vo.rest.ErrorResult
import com.cylatra.easyapp.android.vo.rest.ErrorResultBase
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

fun String.toErrorResult(defaultErrorMessage: String = ""): ErrorResult {
    return try {
        // Gson returns null for empty input and throws a JsonParseException subtype for malformed
        // JSON. Both cases fall back to an ErrorResult built from the raw body, or from
        // defaultErrorMessage when one is given.
        Gson().fromJson(this, ErrorResult::class.java)
            ?: if (defaultErrorMessage.isEmpty()) ErrorResult(resultDescription = this)
            else ErrorResult(resultDescription = defaultErrorMessage, developerMessage = defaultErrorMessage)
    } catch (e: JsonParseException){
        if(defaultErrorMessage.isEmpty()) {
            ErrorResult(resultDescription = this)
        } else {
            ErrorResult(resultDescription = defaultErrorMessage, developerMessage = defaultErrorMessage)
        }
    }
}

fun String.toErrorResultBase(defaultErrorMessage: String = ""): ErrorResultBase {
    return try {
        // Same fallback rules as toErrorResult, but this one produces ErrorResultBase.
        Gson().fromJson(this, ErrorResultBase::class.java)
            ?: if (defaultErrorMessage.isEmpty()) ErrorResultBase(resultDescription = this)
            else ErrorResultBase(resultDescription = defaultErrorMessage, developerMessage = defaultErrorMessage)
    } catch (e: JsonParseException){
        if(defaultErrorMessage.isEmpty()) {
            ErrorResultBase(resultDescription = this)
        } else {
            ErrorResultBase(resultDescription = defaultErrorMessage, developerMessage = defaultErrorMessage)
        }
    }
}

fun String.isPassword(): Boolean {
    // Needs 8 to 30 characters with no whitespace, and at least three of four classes: lowercase,
    // uppercase, digit, and one of @#!?.-_;. For example, "Abcdefg1" passes with upper, lower and
    // digit.
    val passwordPattern =
        "^(((?=.*[a-z])(?=.*[A-Z])(?=.*[@#!?.\\-_;#])(?=\\S+\$))|((?=.*[0-9])(?=.*[A-Z])" +
            "(?=.*[@#!?.\\-_;#])(?=\\S+\$))|((?=.*[0-9])(?=.*" +
            "[a-z])(?=.*[@#!?.\\-_;#])(?=\\S+\$))|((?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+\$))).{8,30}\$"

    return Pattern.compile(passwordPattern).matcher(this).matches()
}

fun String.trimMenuRestrictWord(): String {
    var trimTemp = this
    var finish = false

    // Each pass keeps only the text before the first marker found, checking the markers in the
    // order listed. It stops once none remain, so "Pad_Thai" becomes "Pad", and a string that
    // starts with a marker becomes empty.
    while (!finish) {
        when {
            trimTemp.contains("โดย") -> {
                trimTemp = trimTemp.split("โดย")[0]
            }
            trimTemp.contains("สาขา") -> {
                trimTemp = trimTemp.split("สาขา")[0]
            }
            trimTemp.contains("_") -> {
                trimTemp = trimTemp.split("_")[0]
            }
            else -> {
                finish = true
            }
        }
    }
    return trimTemp
}

fun String?.isNotNullOrEmpty() = !isNullOrEmpty()

val String?.isThaiIdCard : Boolean
    get() {
        if(this == null) return false
        // A leading 0, 6 or 7 is left to isAlienIdCard, so a 13-character string passes the prefix
        // check of exactly one of the two.
        if (this.length != 13 || arrayOf("0", "6", "7").contains(this.getOrNull(0).toString())) return false

        var sum = 0
        try {
            for (i in 0..11){
                // The first twelve digits are weighted 13 down to 2. A non-digit here throws
                // NumberFormatException and the result is false.
                sum += this[i].toString().toInt()*(13-i)
            }
            // For example, "110000000000" sums to 25, 25 % 11 is 3, and (11 - 3) % 10 gives 8, so
            // "1100000000008" is valid.
            val checkDigit = (11-sum%11)%10
            return this[12]-'0' == checkDigit
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return false
    }

val String?.isAlienIdCard : Boolean
    get() {
        if(this == null) return false
        // Same checksum as isThaiIdCard, but the first digit must be 0, 6 or 7.
        if (this.length != 13 || !arrayOf("0", "6", "7").contains(this.getOrNull(0).toString())) return false

        var sum = 0
        try {
            for (i in 0..11){
                sum += this[i].toString().toInt()*(13-i)
            }
            val checkDigit = (11-sum%11)%10
            return this[12]-'0' == checkDigit
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return false
    }

val String?.isBangkok: Boolean
    get() {
        if(this == null) return false
        return this.contains("กรุงเทพ")
    }

fun String?.trimBangkokProvince(): String? = when {
    this?.contains("กรุงเทพมหานคร") == true -> "กรุงเทพ"
    else -> this
}

fun String.formatPhoneNumber(): String {
    val sb = StringBuilder(this)

    // Inserting at 6 before 3 keeps the later index from shifting, so "0812345678" becomes
    // "081-234-5678".
    if (sb.length >= 6) {
        sb.insert(6, "-")
    }

    if (sb.length >= 3) {
        sb.insert(3, "-")
    }

    return sb.toString()
}

fun String.removeDash(): String {
    return this.replace("-", "")
}

fun String.formatIdCard(censor: Boolean = false): String {
    val sb = StringBuilder(this)

    // Dashes are inserted from right to left so earlier indexes stay valid. "1234567890123"
    // becomes "1-2345-67890-12-3", or "X-XXXX-XXXX0-12-3" when censor is on, since each mask is
    // applied before the dash at that position.
    if (sb.length >= 12) {
        sb.insert(12, "-")
    }

    if (sb.length >= 10) {
        if (censor) sb.replace(5, 9, "XXXX")

        sb.insert(10, "-")
    }

    if (sb.length >= 5) {
        if (censor) sb.replace(1, 5, "XXXX")

        sb.insert(5, "-")
    }

    if (sb.length >= 1) {
        if (censor) sb.replace(0, 1, "X")

        sb.insert(1, "-")
    }

    return sb.toString()
}

fun String?.toDateFormat(input: String, output: String): String? {
    return try {
        val date = LocalDate.parse(this, DateTimeFormatter.ofPattern(input))
        date.format(DateTimeFormatter.ofPattern(output))
    } catch (e: Exception){
        this
    }
}

/**
 * The result is true whenever Uri.parse returns without throwing. No scheme or host is checked.
 */
val String?.isValidUrl: Boolean
    get() {
        if(this == null) return false
        return try {
            Uri.parse(this)
            true
        } catch (e: Exception){
            false
        }
    }

fun String?.decimalFormat(): String {
    try {
        // The format always shows two decimals with grouping in the default locale, so "1234.5"
        // becomes "1,234.50". A null receiver returns "" and non-numeric text is returned
        // unchanged.
        val decimalFormat = DecimalFormat("#,###.00")
        val value = this?.trim()?.toDouble()
        return decimalFormat.format(value)
    } catch (e: Exception) {
        return this ?: ""
    }
}

// Tries the card's yyyyMMdd form first, falling back to dd-MM-yyyy when that fails
fun String?.formatDateFromCard(outputFormat: String): String? {
    val result = toDateFormat("yyyyMMdd", outputFormat)
    // Equality with the receiver means the first parse failed.
    return if (result == this) toDateFormat("dd-MM-yyyy", outputFormat) else result
}

fun String?.lowerCase(): String? = this?.toLowerCase(Locale.getDefault())

fun String?.replaceAt(index: Int, replace: String): String? {
    // The index must be within 0 until length. One character is replaced, so replacing with a
    // single character keeps the length.
    return this?.replaceRange(index, index + 1, replace)?.toString()
}
