package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.extension.formatDateFromCard
import com.cylatra.library.boilerx.domain.core.UseCase
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class ValidateCustomerAgeUseCase : UseCase<String, Boolean>() {

    override fun execute(parameters: String): Boolean {
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
        return try {
            // Adds 17 to the birth year: a birth date of 25300101 (01-01-2530 from the card
            // reader) becomes 25470101, valid once today plus 543 years reaches it.
            val dob = LocalDate.parse(parameters.formatDateFromCard("yyyyMMdd"), formatter).plusYears(17)
            // Today shifted by 543 years, to compare with a Buddhist-era birth date
            val now = LocalDate.now(ZoneId.systemDefault()).plusYears(543)
            dob.isBefore(now) || dob.isEqual(now)
        } catch (e: Exception) {
            false
        }
    }
}
