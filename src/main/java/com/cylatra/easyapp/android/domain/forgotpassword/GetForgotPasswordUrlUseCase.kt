/*
 * Builds the forgot-password page URL from the stored main endpoint.
 */
package com.cylatra.easyapp.android.domain.forgotpassword

import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class GetForgotPasswordUrlUseCase(
  private val preference: MainEndpointConfigPreference
) : UseCase<Unit, String>() {
  override fun execute(parameters: Unit): String {
    // Every "api/" is removed before the path is appended, so an endpoint ending in "/api/" yields
    // ".../easy-app/manage-password/forgot-check".
    return "${preference.getEndpoint().replace("api/", "")}easy-app/manage-password/forgot-check"
  }
}
