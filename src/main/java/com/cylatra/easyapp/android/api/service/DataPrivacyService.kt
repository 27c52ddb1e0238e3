/*
 * Declares a Retrofit call that POSTs an AddDataPrivacyLogRequest to the mask-log endpoint and
 * returns a Call yielding the server's AddDataPrivacyLogResponse.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogRequest
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface DataPrivacyService {

    @POST("easyapp/maskLogData")
    fun addDataPrivacyLog(
        @Body
        addDataPrivacyLogRequest: AddDataPrivacyLogRequest
    ): Call<AddDataPrivacyLogResponse>

}
