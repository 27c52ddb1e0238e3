/*
 * Builds a normalized copy of an identity result read from a card for a prepaid request, mapping
 * coded values and trimming some fields while copying the rest as they are. Dates go through
 * convertDateFormat, which falls back to the input string when anything fails.
 */
package com.cylatra.easyapp.android.util

import com.cylatra.easyapp.android.extension.formatDateFromCard
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class RequestConverter {

    fun preparePrepaidIdentityRequest(idCardResult: IdCardResult?): IdCardResult {
        // Build a normalized result; the unlisted constructor argument keeps its default
        return IdCardResult(
            docId = idCardResult?.docId,
            thaiTitleName = if (idCardResult?.thaiTitleName == "น.ส.") {
                "นางสาว"
            } else {
                idCardResult?.thaiTitleName
            },
            thaiFirstName = idCardResult?.thaiFirstName,
            thaiMiddleName = idCardResult?.thaiMiddleName,
            thaiLastName = idCardResult?.thaiMiddleName?.let { "$it ${idCardResult.thaiLastName}" } ?: idCardResult?.thaiLastName,
            englishTitleName = idCardResult?.englishTitleName,
            englishFirstName = idCardResult?.englishFirstName,
            englishMiddleName = idCardResult?.englishMiddleName,
            englishLastName = idCardResult?.englishLastName,
            birthDate = convertDateFormat(idCardResult?.birthDate),
            sex = when (idCardResult?.sex) {
                "1" -> "M"
                "2" -> "F"
                else -> null
            },
            address = idCardResult?.address?.split(" ")?.getOrNull(0) ?: idCardResult?.address,
            moo = idCardResult?.moo?.takeIf { it.isNotEmpty() },
            trok = idCardResult?.trok?.takeIf { it.isNotEmpty() },
            soi = idCardResult?.soi?.takeIf { it.isNotEmpty() },
            thanon = idCardResult?.thanon?.takeIf { it.isNotEmpty() },
            tumbol = idCardResult?.tumbol,
            amphur = idCardResult?.amphur,
            province = when {
                // Any province containing this name is replaced by the shorter form, other values
                // are kept, and a null province stays null.
                idCardResult?.province?.contains("กรุงเทพมหานคร") == true -> "กรุงเทพ"
                idCardResult?.province?.contains("กรุงเทพมหานคร") == false -> idCardResult.province
                else -> null
            },
            issuePlace = idCardResult?.issuePlace,
            issueDate = convertDateFormat(idCardResult?.issueDate),
            expireDate = convertDateFormat(idCardResult?.expireDate),
            chipId = idCardResult?.chipId,
            laserId = idCardResult?.laserId,
            photoFileName = idCardResult?.photoFileName,
            requestNo = idCardResult?.requestNo
        )
    }

    private  fun convertDateFormat(date: String?): String? {
        return try {
            val localDate = LocalDate.parse(date.formatDateFromCard("dd-MM-yyyy"), DateTimeFormatter.ofPattern("dd-MM-yyyy"))
            // Moves the year back by 543, so a parsed 25-12-2530 is returned as 25/12/1987.
            val minusDate = localDate.minusYears(543)
            minusDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        } catch (e: Exception) {
            // Any parse failure returns the input unchanged instead of failing the whole request.
            date
        }
    }

}
