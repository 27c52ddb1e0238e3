/*
 * Decides whether a card's yyyyMMdd expiry date is still in the future by comparing it with today
 * shifted into the card's calendar.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.extension.toDateFormat
import com.cylatra.library.boilerx.domain.core.UseCase
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class ValidateCardExpireDateUseCase : UseCase<String, Boolean>() {
    override fun execute(parameters: String): Boolean {
        return parameters.toDateFormat("yyyyMMdd", "dd-MM-yyyy").let {
            // The check is strict, so a date equal to the shifted today returns false.
            try {
                // Card dates are in the Buddhist era, 543 years ahead of the ISO calendar
                 LocalDate.parse(it, DateTimeFormatter.ofPattern("dd-MM-yyyy"))
                    .isAfter(LocalDate.now(ZoneId.systemDefault()).plusYears(543))
            } catch (ex: Exception) {
                // A date that can't be parsed counts as valid.
                true
            }
        }
    }
}
