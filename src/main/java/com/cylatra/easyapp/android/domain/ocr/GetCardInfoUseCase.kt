/*
 * Turns the card OCR repository's result stream into a stream of CardOcrInfo. execute observes the
 * LiveData returned by CardOcrRepository.getCardInfo through the inherited result. For each
 * emission it posts Success with a flattened CardOcrInfo, Error with the same exception, or
 * Loading.
 */
package com.cylatra.easyapp.android.domain.ocr

import androidx.lifecycle.Observer

import com.cylatra.easyapp.android.repo.CardOcrRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrRequest
import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrResponse
import com.cylatra.easyapp.android.vo.ui.ocr.CardOcrInfo
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetCardInfoUseCase(private val repository: CardOcrRepository) :
    MediatorUseCase<Request<CardOcrRequest>, CardOcrInfo>() {

    /**
     * Each call adds the repository's source for these parameters to result. Nothing here removes
     * a source, so emissions from every call reach the same result.
     */
    override fun execute(parameters: Request<CardOcrRequest>) {
        result.addSource(repository.getCardInfo(parameters), object : Observer<Result<CardOcrResponse>> {
            override fun onChanged(it: Result<CardOcrResponse>?) {
                // A null emission, or a Result subtype other than these three, matches no branch
                // and posts nothing.
                when {
                    // Every field is read through safe calls, so a Success whose payload, data or
                    // result is null still posts Success with all fields null. Only idNumber is
                    // altered: every space is removed, so "1 2345 67890 12 3" becomes
                    // "1234567890123". Of the confidence values, only the one for idNumber is
                    // carried over.
                    it is Result.Success -> result.postValue(
                        Result.Success(
                            CardOcrInfo(
                                idNumber = it.data?.data?.result?.idNumber?.replace(" ", ""),
                                thaiName = it.data?.data?.result?.thaiName,
                                englishFirstName = it.data?.data?.result?.englishFirstName,
                                englishLastName = it.data?.data?.result?.englishLastName,
                                thaiBirthDate = it.data?.data?.result?.thaiBirthDate,
                                englishBirthDate = it.data?.data?.result?.englishBirthDate,
                                thaiReligion = it.data?.data?.result?.thaiReligion,
                                thaiAddress = it.data?.data?.result?.thaiAddress,
                                thaiIssueDate = it.data?.data?.result?.thaiIssueDate,
                                englishIssueDate = it.data?.data?.result?.englishIssueDate,
                                thaiExpireDate = it.data?.data?.result?.thaiExpireDate,
                                englishExpireDate = it.data?.data?.result?.englishExpireDate,
                                serialNumber = it.data?.data?.result?.serialNumber,
                                portrait = it.data?.data?.result?.portrait,

                                confidenceIdCard = it.data?.data?.result?.confidence?.idNumber
                            )
                        )
                    )
                    // The exception is carried over unchanged into a new Error of the
                    // CardOcrInfo-typed result.
                    it is Result.Error -> result.postValue(Result.Error(it.exception))
                    it is Result.Loading -> result.postValue(Result.Loading)
                }
            }
        })
    }
}
