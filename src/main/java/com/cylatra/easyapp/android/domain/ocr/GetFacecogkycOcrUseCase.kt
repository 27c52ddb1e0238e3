/*
 * Maps the face-recognition KYC OCR repository's result stream into CardOcrInfo, covering both ID
 * card and passport fields. execute observes the LiveData from getFacerecogKycOcrCardInfo through
 * the inherited result. For each emission it posts Success with a CardOcrInfo built from the
 * nested result object, Error with the same exception, or Loading. The ID card fields are mapped
 * the same way as in GetCardInfoUseCase, with passport fields added.
 */
package com.cylatra.easyapp.android.domain.ocr

import androidx.lifecycle.Observer

import com.cylatra.easyapp.android.repo.FacerecogKycOcrRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.ocr.FacerecogKycOcrRequest
import com.cylatra.easyapp.android.vo.rest.ocr.FacerecogKycOcrResponse
import com.cylatra.easyapp.android.vo.ui.ocr.CardOcrInfo
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetFacecogkycOcrUseCase(private val repository: FacerecogKycOcrRepository) :
    MediatorUseCase<Request<FacerecogKycOcrRequest>, CardOcrInfo>() {

    /**
     * Each call adds one more source to result, and none is removed here, so emissions from every
     * earlier call keep reaching result.
     */
    override fun execute(parameters: Request<FacerecogKycOcrRequest>) {
        result.addSource(repository.getFacerecogKycOcrCardInfo(parameters), object : Observer<Result<FacerecogKycOcrResponse>> {
            override fun onChanged(it: Result<FacerecogKycOcrResponse>?) {
                // A null emission, or any Result subtype other than these three, falls through
                // every branch and posts nothing.
                when {
                    // All fields use safe calls, so a response carrying only card data leaves the
                    // passport fields null, and a response carrying only passport data leaves the
                    // card fields null. A Success is posted either way, even when the payload
                    // itself is null. Only idNumber is changed, with all spaces removed. Just two
                    // confidence values are kept, for idNumber and for passportNumberPassport.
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

                                confidenceIdCard = it.data?.data?.result?.confidence?.idNumber,
                                // Passport
                                countryCodePassport = it.data?.data?.result?.countryCodePassport,
                                surnamePassport = it.data?.data?.result?.surnamePassport,
                                givenNamePassport = it.data?.data?.result?.givenNamePassport,
                                passportNumberPassport = it.data?.data?.result?.passportNumberPassport,
                                passportNumberConfidence = it.data?.data?.result?.confidence?.passportNumberPassport,
                                dateOfBirthPassport = it.data?.data?.result?.dateOfBirthPassport,
                                sexPassport = it.data?.data?.result?.sexPassport,
                                dateOfExpiryPassport = it.data?.data?.result?.dateOfExpiryPassport,
                                machineCodePassport = it.data?.data?.result?.machineCodePassport,
                                machineCode2Passport = it.data?.data?.result?.machineCode2Passport
                            )
                        )
                    )
                    // The original exception is passed through unchanged in a new Error.
                    it is Result.Error -> result.postValue(Result.Error(it.exception))
                    it is Result.Loading -> result.postValue(Result.Loading)
                }
            }
        })
    }
}
