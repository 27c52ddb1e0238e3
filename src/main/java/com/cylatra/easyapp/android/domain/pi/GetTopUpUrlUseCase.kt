/*
 * Builds a Redirect to the top-up web page for a mobile number, with the API login route as the
 * logout link.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.library.boilerx.domain.core.UseCase

class GetTopUpUrlUseCase constructor(
    private val preference: MainEndpointConfigPreference
) : UseCase<String, Redirect>() {
    override fun execute(parameters: String): Redirect {
        // Every "api/" is stripped, so base/api/ becomes base/. The logout link below keeps it.
        val url = "${preference.getEndpoint().replace("api/", "")}easy-app/top-up?mobileNo=$parameters"
        val logoutUrl = "${preference.getEndpoint()}auth/login"

        return Redirect(logoutUrl, url, activityPage = null, channelLink = "EasyApp")
    }
}
