/*
 * Masking helpers that hide parts of ID numbers, names, emails, birth dates and mobile numbers
 * before display, plus a converter from the 66 country prefix to a leading 0. Each function works
 * on a copy of the receiver. Out-of-range positions are caught and leave the text unchanged.
 */
package com.cylatra.easyapp.android.extension

fun String.maskIdCard(isFormatted:Boolean = false): String {
    val result = StringBuilder(this)
    try {
        // Masks the first nine digits
        if (isFormatted) {
            // StringBuilder.replace clamps an end past the length, so a shorter string is replaced
            // entirely by the mask.
            result.replace(0, 11, "X-XXXX-XXXX")
        } else {
            result.replace(0, 9, "XXXXXXXXX")
        }
    } catch (e: Exception) {
    }
    return result.toString()
}

fun String.maskFullName(): String {
    // Replaces the last word with XXXXXXXX
    val valueFormat = arrayListOf(*this.split(" ").toTypedArray())
    valueFormat.remove(valueFormat.last())
    return valueFormat.joinToString(" ") + " " + "XXXXXXXX"
}

fun String.maskEmail(): String {
    var result = this
    var atAppear = false
    forEachIndexed { index, ch ->
        when {
            ch == '@' -> atAppear = true
            !atAppear && index > 2 -> result = result.replaceAt(index, "X") ?: ""
            atAppear && ch != '.' -> result = result.replaceAt(index, "X") ?: ""
        }
    }
    return result
}

fun String.maskBirthDate(): String {
    val result = StringBuilder(this)
    try {
        // 01/01/XXXX
        result.replace(result.length - 4, result.length, "XXXX")
    } catch (e: Exception) {
    }
    return result.toString()
}

fun String.maskMobileNumber(isFormatted:Boolean = false): String {
    val result = StringBuilder(this)
    try {
        // Keeps the first three digits and the last four digits
        if (isFormatted){
            // For "081-234-5678" this gives "081-XXX-5678". Unformatted "0812345678" gives
            // "081XXX5678". Strings too short throw and are returned as is.
            result.replace(4, result.length - 5, "X".repeat(result.length - 9))
        }else if (!isFormatted){
            result.replace(3, result.length - 4, "X".repeat(result.length - 7))
        }
    } catch (e: Exception) {
    }
    return result.toString()
}

fun String.convertFirstTwoNumbersMobileNumber(): String {
    val mobileNumber = StringBuilder(this)
    try {
        // replace 66 to 0
        val getFirstTwoNumber = mobileNumber.substring(0, 2)
        if (getFirstTwoNumber.contains("66")) {
            mobileNumber.replace(0, 2, "0")
        }
    } catch (e: Exception) {
    }
    return mobileNumber.toString()
}
