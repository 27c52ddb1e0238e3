/*
 * Reads the stored URL-scheme target and, if it is a valid URL, returns its host paired with its
 * query parameters; otherwise it returns null. The Boolean argument decides whether the stored
 * target is cleared once read.
 */
package com.cylatra.easyapp.android.domain.urlscheme

import android.net.Uri
import android.net.UrlQuerySanitizer

import com.cylatra.easyapp.android.extension.isValidUrl
import com.cylatra.easyapp.android.helper.urlscheme.UrlSchemeDataStore
import com.cylatra.library.boilerx.domain.core.UseCase

// parameter is boolean = isClearTarget
class HandleUrlSchemeUseCase(private val urlSchemeDataStore: UrlSchemeDataStore) :
    UseCase<Boolean, Pair<String, List<UrlQuerySanitizer.ParameterValuePair>>?>() {

    override fun execute(parameters: Boolean): Pair<String, List<UrlQuerySanitizer.ParameterValuePair>>? {
        val urlSchemeString = urlSchemeDataStore.target
        return if (!urlSchemeString.isNullOrEmpty() && urlSchemeString.isValidUrl) {
            // Clearing happens only for a valid target; an invalid one stays stored.
            if (parameters) urlSchemeDataStore.target = null
            val urlScheme = Uri.parse(urlSchemeString)
            val urlQuerySanitizer = UrlQuerySanitizer(urlSchemeString)
            // A URI without a host yields an empty string as the first element.
            Pair(urlScheme.host ?: "", urlQuerySanitizer.parameterList)
        } else null
    }
}
