/*
 * Converts date strings and today's date between formats and the Thai Buddhist era using
 * ThreeTenBP. The methods share no state. The current-date methods read the system clock. The
 * parsing methods pick a pattern from a parameter or from the string's shape, often add 543 years,
 * reformat, and return "-" whenever parsing throws.
 */
package com.cylatra.easyapp.android.util

import com.cylatra.easyapp.android.vo.ui.date.SimpleDate
import java.util.Locale
import kotlin.math.abs
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.chrono.ThaiBuddhistDate
import org.threeten.bp.format.DateTimeFormatter

class DateUtility() {

    /**
     * Fields come from the ISO calendar in the default zone, so the year is Gregorian.
     */
    fun getCurrentDate(): SimpleDate {
        val localDate = LocalDate.now()
        return SimpleDate(date = localDate.dayOfMonth, month = localDate.monthValue, year = localDate.year)
    }

    /**
     * Year letters in the pattern print the Buddhist-era year, and the date and the time come from
     * two separate clock reads.
     */
    fun getCurrentThaiDateTime(format: String):String{
        val formatter = DateTimeFormatter.ofPattern(format)
        return formatter.format(ThaiBuddhistDate.now().atTime(LocalTime.now()))
    }

    /**
     * Month arithmetic carries across years, so an offset of -1 in January gives December of the
     * previous year.
     */
    fun getYearMonthString(offset: Int = 0): String {
        val now = LocalDate.now()
        val formatter = DateTimeFormatter.ofPattern("yyyyMM")
        return when {
            offset < 0 -> {
                val previousMonth = now.minusMonths(abs(offset).toLong())
                previousMonth.format(formatter)
            }
            offset > 0 -> {
                val nextMonth = now.plusMonths(offset.toLong())
                nextMonth.format(formatter)
            }
            else -> {
                now.format(formatter)
            }
        }
    }

    /**
     * Length is checked first, so any four-character string gains "0101" whether or not it is
     * digits; null falls to the empty case, and every other length passes through unchanged.
     */
    fun handleIncompleteDate(dateString: String?): String? {
        return when {
            // Case 1: date = "yyyy" -> Format as "yyyy0101"
            dateString?.length == 4 -> {
                "$dateString" + "0101"
            }

            // Case: date = null or empty -> Use today's date -100 years and format as "yyyy0101"
            dateString.isNullOrEmpty() -> {
                val defaultDate = LocalDate.now().minusYears(100)
                "${defaultDate.year}0101"
            }

            // Other cases, return the original date
            else -> dateString
        }
    }

    /**
     * Day 1 prints bare and other days get a "1 - " prefix, so "15/03/1990" with Buddhist era and
     * language "en" gives "1 - 15 Mar 33".
     */
    fun getDateRange(dateString: String?, needBuddhistEra: Boolean, format: String = "dd/MM/yyyy", language: String = "th"): String {
        try {
            val monthYearFormatter = DateTimeFormatter.ofPattern("dd MMM yy", Locale(language))
            val dateFormatter = DateTimeFormatter.ofPattern(format)
            var date = LocalDate.parse(dateString, dateFormatter)
            if (needBuddhistEra) {
                date = date.plusYears(543)
            }
            val day = date.dayOfMonth
            return when (day) {
                1 -> monthYearFormatter.format(date)
                else -> "1 - ${monthYearFormatter.format(date)}"
            }
        } catch (e: Exception) {
            return "-"
        }
    }

    fun getBirthDay(birthDay: String, format: String = "d MMM. yyyy"): String {
        try {
            // The pattern depends on whether the input has a dot, and month names are parsed in
            // the default locale, so "5 Mar 1990" becomes "25330305".
            val birthdayFormat = if (!birthDay.contains(".")) "d MMM yyyy" else "d MMM. yyyy"
            val outputFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
            val birthDayFormatter = DateTimeFormatter.ofPattern(birthdayFormat)
            val date = LocalDate.parse(birthDay, birthDayFormatter).plusYears(543)
            return outputFormatter.format(date)
        } catch (e: Exception) {
            return "-"
        }
    }

    /**
     * Gives the same output as getBirthDay but reads the caller's pattern, so "1990-03-05" gives
     * "25330305".
     */
    fun getBirthDayPassport(birthDay: String, format: String = "yyyy-MM-dd"): String {
        try {
            val outputFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
            val birthDayFormatter = DateTimeFormatter.ofPattern(format)
            val date = LocalDate.parse(birthDay, birthDayFormatter).plusYears(543)
            return outputFormatter.format(date)
        } catch (e: Exception) {
            return "-"
        }
    }

    /**
     * True only when the whole string is exactly eight digits; null gives false.
     */
    private fun isInvalidDateFormat(date: String?): Boolean {
        val dateFormatPattern = "\\d{8}"
        val regex = Regex(dateFormatPattern)
        val isValidDateFormat = date?.matches(regex) ?: false
        return isValidDateFormat
    }

    fun getBirthDayReadCard(birthDay: String, format: String = "yyyyMMdd"): String {
        try {
            // Dotted month names are tried first, eight-digit strings are read as yyyyMMdd, and
            // anything else must match d-MM-yyyy; no years are added, so the output keeps the
            // input's year numbering.
            val birthdayFormat = when {
                birthDay.contains(".") -> "d MMM. yyyy"
                isInvalidDateFormat(birthDay) && !birthDay.contains("-") -> "yyyyMMdd"
                else -> "d-MM-yyyy"
            }

            val outputFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
            val birthDayFormatter = DateTimeFormatter.ofPattern(birthdayFormat)
            val date = LocalDate.parse(birthDay, birthDayFormatter)
            return outputFormatter.format(date)
        } catch (e: Exception) {
            return "-"
        }
    }
}
