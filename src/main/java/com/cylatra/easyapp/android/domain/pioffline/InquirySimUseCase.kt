/*
 * Maps the repository's SIM-inquiry response to an InquirySimResult built from the first resource
 * item and its first SIM serial entry, forwarding errors and loading states unchanged.
 */
package com.cylatra.easyapp.android.domain.pioffline

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pioffline.Inquirysim.InquirySimRequest
import com.cylatra.easyapp.android.vo.ui.pi.offline.InquirySimResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class InquirySimUseCase(private var piOfflineRepository: PiOfflineRepository) :
    MediatorUseCase<Request<InquirySimRequest>, InquirySimResult>() {
    override fun execute(parameters: Request<InquirySimRequest>) {
        result.addSource(piOfflineRepository.inquirySim(parameters)) { result ->
            if (result is Result.Success) {
                // All four fields read through firstOrNull, so a missing or empty list never
                // throws: availability becomes false because null never equals Success, and
                // simStatus, mobileNumber and currentProfileSystem become null. For example, a
                // first item with status Success but an empty serial list gives true availability
                // with three null fields. mobileNumber is taken from activeMobileNo.
                this.result.postValue(
                    Result.Success(
                        InquirySimResult(
                            isInquirySimAvailable = result.data?.data?.resourceItemList?.firstOrNull()?.resourceItemStatus == "Success",
                            simStatus = result.data?.data?.resourceItemList?.firstOrNull()
                                ?.simSerialNoResponseList?.firstOrNull()?.simStatus,
                            mobileNumber = result.data?.data?.resourceItemList?.firstOrNull()
                                ?.simSerialNoResponseList?.firstOrNull(
                            )?.activeMobileNo,
                            currentProfileSystem = result.data?.data?.resourceItemList?.firstOrNull()
                                ?.simSerialNoResponseList?.firstOrNull()?.currentProfileSystem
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
