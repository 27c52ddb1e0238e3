/*
 * Wraps two login-device calls, each in its own DirectNetworkBoundResource2 returned as LiveData:
 * one deletes a session token, the other fetches a device token. Each createCall makes a blocking
 * Retrofit request from the value inside the Request wrapper. Each convertToResultType keeps only
 * the response's data field.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.ManageLoginDeviceService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenData
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenRequest
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenResponse
import com.cylatra.easyapp.android.vo.rest.logindevice.GetDeviceTokenData
import com.cylatra.easyapp.android.vo.rest.logindevice.GetDeviceTokenResponse
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource2
import com.cylatra.library.boilerx.repository.core.vo.Result
import retrofit2.Response

class ManageLoginDeviceRepository(
    private val manageLoginDeviceService: ManageLoginDeviceService,
    private val tokenManager: TokenManager
) {

    /**
     * The request value carries three fields that the service receives as separate arguments.
     */
    fun deleteSessionToken(request: Request<DeleteSessionTokenRequest>): LiveData<Result<DeleteSessionTokenData>> {
        return object : DirectNetworkBoundResource2<DeleteSessionTokenData, DeleteSessionTokenResponse>() {

            override fun callFailed(errorMessage: String) {
            }

            override fun createCall(): Response<DeleteSessionTokenResponse> {
                // The arguments go in the order appName, privateId, sessionToken; reordering them
                // would send each value into the wrong service parameter. execute() blocks the
                // calling thread.
                val response = manageLoginDeviceService.deleteSessionToken(
                    request.value.appName,
                    request.value.privateId,
                    request.value.sessionToken
                ).execute()
                return response
            }

            /**
             * Unwraps the data field so callers observe DeleteSessionTokenData rather than the
             * full response.
             */
            override fun convertToResultType(response: DeleteSessionTokenResponse): DeleteSessionTokenData {
                return response.data
            }

        }.asLiveData()
    }

    /**
     * Here request.value is a plain String, passed as the only argument to getDeviceToken.
     */
    fun getDeviceToken(request: Request<String>): LiveData<Result<GetDeviceTokenData>> {
        return object : DirectNetworkBoundResource2<GetDeviceTokenData, GetDeviceTokenResponse>() {

            override fun callFailed(errorMessage: String) {
            }

            override fun createCall(): Response<GetDeviceTokenResponse> {
                val response =
                    manageLoginDeviceService.getDeviceToken(request.value).execute()
                return response
            }

            /**
             * The return type is nullable here, unlike deleteSessionToken's converter, so a null
             * data field is passed on as null.
             */
            override fun convertToResultType(response: GetDeviceTokenResponse): GetDeviceTokenData? {
                return response.data
            }

        }.asLiveData()
    }


}
