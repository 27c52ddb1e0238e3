/*
 * Declares the Retrofit calls for news messages: a count and a list fetched with the same request
 * type, a single item fetched by ID, and a call that marks an item as read. Every method POSTs its
 * argument as the body and returns an unexecuted Call.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsByIdRequest
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsByIdResponse
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsCountResponse
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsRequest
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsResponse
import com.cylatra.easyapp.android.vo.rest.news.SendCommunicationNewsReadRequest
import com.cylatra.easyapp.android.vo.rest.news.SendCommunicationNewsReadResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface CommunicationNewsService {

    /**
     * The count and list endpoints both take CommunicationNewsRequest, so one request object can
     * be sent to both.
     */
    @POST("easyapp/newcommu/commuNewsCount")
    fun getCommunicationNewsCount(@Body body: CommunicationNewsRequest): Call<CommunicationNewsCountResponse>

    @POST("easyapp/newcommu/commuNewsQuery")
    fun getCommunicationNewsList(@Body body: CommunicationNewsRequest): Call<CommunicationNewsResponse>

    @POST("easyapp/newcommu/commuReadNewsbyID")
    fun getCommunicationNewsById(@Body body: CommunicationNewsByIdRequest): Call<CommunicationNewsByIdResponse>

    @POST("easyapp/newcommu/commuReadNews")
    fun sendCommunicationNewsRead(@Body body: SendCommunicationNewsReadRequest): Call<SendCommunicationNewsReadResponse>

}
