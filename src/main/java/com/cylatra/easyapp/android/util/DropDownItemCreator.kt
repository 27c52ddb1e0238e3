/*
 * Builds fresh mutable lists for the dropdowns on each call, and checks whether a chosen day,
 * month and year form a real date.
 */
package com.cylatra.easyapp.android.util

import org.threeten.bp.DateTimeException
import org.threeten.bp.LocalDate

/**
 * Item lists for the name title and birth date dropdowns.
 */
class DropDownItemCreator {

    /**
     * Three fixed title strings in display order, in a new list on each call.
     */
    fun getTitleNameList(): ArrayList<String> = arrayListOf("นาย", "นาง", "นางสาว")

    /**
     * Two-digit days "01" to "31", the same form as the "dd" of a birth date.
     */
    fun getDateItemList(): ArrayList<String> =
        (1..31).mapTo(arrayListOf()) { it.toString().padStart(2, '0') }

    /**
     * Two-digit months "01" to "12", the same form as the "MM" of a birth date.
     */
    fun getMonthItemList(): ArrayList<String> =
        (1..12).mapTo(arrayListOf()) { it.toString().padStart(2, '0') }

    /**
     * True when the day exists in that month of that (Gregorian) year, e.g. 29/02/2019 is false.
     */
    fun isValiddate(day: Int, month: Int, year: Int): Boolean {
        return try {
            // LocalDate.of throws DateTimeException for an out-of-range month or day, e.g. month
            // 13 or day 31 in April.
            LocalDate.of(year, month, day)
            true
        } catch (e: DateTimeException) {
            false
        }
    }
}
