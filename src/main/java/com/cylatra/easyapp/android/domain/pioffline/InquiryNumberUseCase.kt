/*
 * Turns the repository's number-inquiry response into an InquiryNumberResult judged only from the
 * first resource item, and forwards errors and loading states unchanged.
 */
package com.cylatra.easyapp.android.domain.pioffline

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pioffline.inquirynumber.InquiryNumberRequest
import com.cylatra.easyapp.android.vo.ui.pi.offline.InquiryNumberResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class InquiryNumberUseCase(private var piOfflineRepository: PiOfflineRepository) :
    MediatorUseCase<Request<InquiryNumberRequest>, InquiryNumberResult>() {

    override fun execute(parameters: Request<InquiryNumberRequest>) {
        result.addSource(piOfflineRepository.inquiryNumber(parameters)) { result ->
            if (result is Result.Success) {
                // Elvis binds tighter than &&, so availability means that the list is non-empty
                // (false when the list is null) and that the first item's status equals Success.
                // An empty or missing list gives false, and a list whose first item reports
                // Success gives true. numberState is an empty string when the list is empty or
                // missing, otherwise the first mobile entry's state, which can still be null.
                this.result.postValue(
                    Result.Success(
                        InquiryNumberResult(
                            isInquiryNumberAvailable = result.data?.data?.resourceItemList?.isNotEmpty()
                                ?: false && result.data?.data?.resourceItemList?.get(0)?.resourceItemStatus == "Success",
                            numberState = if (result.data?.data?.resourceItemList?.isNotEmpty() == true)
                                result.data?.data?.resourceItemList?.get(0)?.mobileNoResponseList?.firstOrNull()?.numberState
                            else ""
                        )
                    )
                )
            } else if (result is Result.Error) {
                this.result.postValue(Result.Error(result.exception))
            } else if (result is Result.Loading) {
                this.result.postValue(Result.Loading)
            }
        }
    }
}
