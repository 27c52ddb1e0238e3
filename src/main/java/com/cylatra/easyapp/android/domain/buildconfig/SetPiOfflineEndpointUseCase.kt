/*
 * Maps an environment label to an offline endpoint URL and saves it to the preference, returning
 * the label unchanged.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class SetPiOfflineEndpointUseCase(
  var piOfflineEndpointConfigPreference: PiOfflineEndpointConfigPreference
) : UseCase<String, String>() {
  override fun execute(parameters: String): String {
    // Matching is exact and case-sensitive, and only these three labels produce a URL.
    val endpoint = when (parameters) {
      "SIT" -> {
        "http://203.0.113.10/mychannel/offline/sit/api/offline/"
      }
      "PVT" -> {
        "http://203.0.113.10/mychannel/offline/pvt/api/offline/"
      }
      "Mock" -> {
        "https://mock.example/api/"
      }
      else -> null
    }

    // For an unknown label the save is skipped, so the previously stored endpoint stays in place.
    endpoint?.let {
      piOfflineEndpointConfigPreference.saveEndpoint(it)
    }

    return parameters
  }
}
