/*
 * Reports whether a string is a real calendar date in uuuuMMdd form by trying a strict parse and
 * returning false when the parse fails.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.library.boilerx.domain.core.UseCase
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.format.ResolverStyle

class ValidateStringDateUseCase : UseCase<String, Boolean>() {

    override fun execute(parameters: String): Boolean {
        // STRICT rejects impossible days: 20230230 fails and 20240229 passes. Strict resolution of
        // yyyy needs an era, hence uuuu.
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("uuuuMMdd")
                .withResolverStyle(ResolverStyle.STRICT)
        return try {
            LocalDate.parse(parameters, formatter)
            true
        } catch (e: DateTimeParseException) {
            false
        }
    }

}
