/*
 * Fetches the SIM type and reinterprets repository errors whose message holds a JSON error body,
 * which Gson parses into GetSimTypeErrorResult. One known error combination becomes a prepaid
 * success and another becomes a fixed message. Everything else passes the original exception
 * through.
 */
package com.cylatra.easyapp.android.domain.pi

import com.google.gson.Gson
import com.cylatra.easyapp.android.repo.SimRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.simtype.GetSimTypeErrorResult
import com.cylatra.easyapp.android.vo.ui.pi.simtype.SimTypeResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetSimTypeUseCase constructor(
    private var simRepository: SimRepository
) : MediatorUseCase<Request<String>, SimTypeResult>() {

    override fun execute(parameters: Request<String>) {
        result.addSource(simRepository.getSimType(parameters)) { response ->
            when(response) {
                is Result.Success -> {
                    result.postValue(Result.Success(response.data))
                }
                is Result.Error -> {
                    try {
                        val data = Gson().fromJson(response.exception.message, GetSimTypeErrorResult::class.java)

                        // Both sides go through toString(), so a null field becomes the text
                        // "null" and never matches. This test reads the nested error code, unlike
                        // the top-level resultCode checked below.
                        if (data.error?.resultCode.toString() == ERROR_CODE && data.error?.detail?.mobileLocation.toString() == CBS_ERROR_LOCATION) {
                            // The failure is reported as a success with SIM_TYPE_PREPAID, the same
                            // value IsSimPrepaidUseCase accepts.
                            result.postValue(Result.Success(SimTypeResult(SIM_TYPE_PREPAID, data.error?.detail?.mobileLocation)))
                        } else {
                            if (data.resultCode.toString() == ERROR_CODE_LOCKED_AND_BURNT) {
                                result.postValue(Result.Error(Exception(MSG_ERROR_LOCKED_AND_BURNT)))
                            } else {
                                result.postValue(Result.Error(response.exception))
                            }
                        }
                    } catch (ex: Exception) {
                        // A message that isn't JSON, or a null parse result, ends up here and
                        // keeps the repository's exception.
                        result.postValue(Result.Error(response.exception))
                    }
                }
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }

    companion object {
        const val ERROR_CODE = "SSBPRF-004210303"
        const val CBS_ERROR_LOCATION = "CBS"
        const val SIM_TYPE_PREPAID = "Pre-paid"
        const val ERROR_CODE_LOCKED_AND_BURNT = "MYCHN00150006"
        const val MSG_ERROR_LOCKED_AND_BURNT = "เลขหมายนี้ลงทะเบียนเรียบร้อยแล้วกรุณาเลือกซิมใหม่"
    }
}
