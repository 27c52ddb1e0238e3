/*
 * String checks for form input (mobile number, email, digits, identification-number check digit)
 * and a helper that removes whitespace.
 */
package com.cylatra.library.android.kotlin.extension

import android.util.Patterns

/** A Thai mobile number: ten digits starting with 06, 08 or 09. */
fun String.isMobileNumber(): Boolean = matches(Regex("^0[689]\\d{8}$"))

fun String.isNotMobileNumber(): Boolean = !isMobileNumber()

fun String.isNotEmail(): Boolean = !Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * An empty string fails the pattern, so "" counts as not a number.
 */
fun String.isNotNumber(): Boolean = !matches(Regex("^\\d+$"))

/**
 * The check digit of a 13-digit Thai identification number: the 13th digit equals
 * (11 - (sum of digit i times (13 - i) for the first 12)) mod 11, mod 10.
 */
fun String.isIdCardSumValid(): Boolean {
    // The length-and-digits check also makes the indexing below in range.
    if (!matches(Regex("^\\d{13}$"))) return false
    // The weights fall from 13 for the first digit to 2 for the twelfth.
    val sum = (0 until 12).sumOf { (this[it] - '0') * (13 - it) }
    // Example: twelve 1s give 13+12+...+2 = 90, and 90 % 11 = 2, so (11 - 2) % 10 = 9, making
    // "1111111111119" valid.
    return (11 - sum % 11) % 10 == this[12] - '0'
}

/** A juristic person's number: a valid 13-digit identification number that starts with 0. */
fun String.isNITICard(): Boolean = startsWith("0") && isIdCardSumValid()

/**
 * Inner whitespace goes too: "08 1234 5678" becomes "0812345678".
 */
fun String.trimAllWhitespace(): String = replace(Regex("\\s+"), "")
