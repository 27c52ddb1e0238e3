/*
 * Registers a push subscriber with one POST. The reply is wrapped in the generic DataResponse, and
 * Retrofit keeps its type argument so the converter can build a RegisterSubscriberResponse inside
 * it.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.core.DataResponse
import com.cylatra.easyapp.android.vo.rest.pns.RegisterSubscriberRequest
import com.cylatra.easyapp.android.vo.rest.pns.RegisterSubscriberResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PushNotificationService {

    @POST("easyapp/registerSubscriber")
    fun registerSubscriber(
            @Body
            body: RegisterSubscriberRequest
    ): Call<DataResponse<RegisterSubscriberResponse>>
}
