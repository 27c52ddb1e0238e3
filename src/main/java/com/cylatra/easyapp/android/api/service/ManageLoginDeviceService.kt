/*
 * Declares the Retrofit calls that look up the tokens tied to a user name and delete one session
 * token. The session token is identified by app name, private ID and session token query values.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenResponse
import com.cylatra.easyapp.android.vo.rest.logindevice.GetDeviceTokenResponse
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query

interface ManageLoginDeviceService {
    @GET("easyapp/getTokenByUsername")
    fun getDeviceToken(@Query("userName") userName: String): Call<GetDeviceTokenResponse>

    /**
     * Any null argument is dropped from the DELETE query string.
     */
    @DELETE("easyapp/delete-session-token")
    fun deleteSessionToken(
        @Query("appName")
        appName: String?,
        @Query("privateId")
        privateId: String?,
        @Query("sessionToken")
        sessionToken: String?
    ): Call<DeleteSessionTokenResponse>

}
