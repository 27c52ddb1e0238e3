/*
 * Registers the device's push token with the push notification service for the signed-in user,
 * tagged with the user's role, location code and region details. updateToken first resets the
 * stored sent flag. It then reads the token, the cached user info and the user name, and builds
 * and enqueues a subscriber request only when all of them are present. The shared flag in
 * PushNotificationPreference is set true only after a successful response, so it records whether
 * the token has reached the server. Nothing is sent while PiOfflinePreference reports offline, and
 * network failures are ignored.
 */
package com.cylatra.easyapp.android.helper.pns

import android.os.Build
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.PushNotificationService
import com.cylatra.easyapp.android.db.hawk.PiOfflinePreference
import com.cylatra.easyapp.android.db.hawk.PushNotificationPreference
import com.cylatra.easyapp.android.db.hawk.UserInfoPreference
import com.cylatra.easyapp.android.vo.rest.core.DataResponse
import com.cylatra.easyapp.android.vo.rest.pns.RegisterSubscriberRequest
import com.cylatra.easyapp.android.vo.rest.pns.RegisterSubscriberResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TokenUploader(
        private val pushNotificationPreference: PushNotificationPreference,
        private val pushNotificationService: PushNotificationService,
        private val userInfoPreference: UserInfoPreference,
        private val tokenManager: TokenManager,
        private val piOfflinePreference: PiOfflinePreference) {

    fun updateToken() {
        // Reset the flag so the token is always sent again
        pushNotificationPreference.setUpdateToServer(false)

        // The check below also needs a token, cached user info and a user name, so a user who is
        // not signed in, or who has no token yet, sends nothing.
        val updateToServer = pushNotificationPreference.isUpdateToServer()
        val token = pushNotificationPreference.getToken()
        val userInfoResponse = userInfoPreference.getUserInfoResponse()
        val userName = tokenManager.getUserName()

        if (!updateToServer && token != null && userInfoResponse != null && userName != null) {
            sendRegistrationToServer(token)
        }
    }

    /**
     * Clears the stored flag rather than setting it false.
     */
    fun clearUpdate() {
        pushNotificationPreference.clearUpdateToServer()
    }

    private fun sendRegistrationToServer(token: String) {
        // Every user detail read here may be null and is passed through unchanged;
        // registerSubscriber turns each missing one into an empty string.
        val userInfoResponse = userInfoPreference.getUserInfoResponse()
        val userName = tokenManager.getUserName()
        val role = userInfoResponse?.role
        val locationCode = userInfoResponse?.locationCode
        val outChannelSale = userInfoResponse?.userInfoDetail?.outChannelSale
        val outSubRegion = userInfoResponse?.userInfoDetail?.outSubRegion
        val outProvince = userInfoResponse?.userInfoDetail?.outProvince

        registerSubscriber(userName, token, role, locationCode, outChannelSale, outSubRegion, outProvince)
    }

    private fun registerSubscriber(userName: String?, deviceToken: String, role: String?, locationCode: String?,
                                   channelGroup: String?, subRegion: String?, province: String?) {
        // Because of orEmpty, a user with no region details still registers, with blank custom
        // fields; the argument order is channel group, sub region, province, location code, role.
        val param = RegisterSubscriberRequest.CustomParam(
                channelGroup.orEmpty(),
                subRegion.orEmpty(),
                province.orEmpty(),
                locationCode.orEmpty(),
                role.orEmpty())
        // Only the device model, the OS release, the user name and the token vary; the other
        // fields are fixed strings.
        val request = RegisterSubscriberRequest(userName, Build.MODEL, deviceToken, "YOUR_APP_ID", "EasyApp",
                "1.0.0", "Android", Build.VERSION.RELEASE, "default", "EasyApp", param)

        // In offline mode no request is made and the flag stays false, so a later updateToken
        // tries again.
        if (!piOfflinePreference.isPiOffline()) {
            pushNotificationService.registerSubscriber(request)
                    .enqueue(object : Callback<DataResponse<RegisterSubscriberResponse>> {
                        override fun onResponse(call: Call<DataResponse<RegisterSubscriberResponse>>,
                                                response: Response<DataResponse<RegisterSubscriberResponse>>) {
                            // Only a 2xx status marks the token as sent; an error status leaves
                            // the flag false.
                            if (response.isSuccessful) {
                                pushNotificationPreference.setUpdateToServer(true)
                            }
                        }

                        // A failure leaves the flag false and is not reported.
                        override fun onFailure(call: Call<DataResponse<RegisterSubscriberResponse>>, t: Throwable) {}
                    })
        }
    }
}
