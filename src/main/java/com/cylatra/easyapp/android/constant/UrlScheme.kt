/*
 * Custom URL scheme, the extra key carrying a received URL, and host names to match.
 */
package com.cylatra.easyapp.android.constant

object UrlScheme {

    const val SCHEME = "neweasyapp"
    const val EXTRA_URL_SCHEME = "com.cylatra.easyapp.android.constant.url_scheme.extra_url_scheme"

    const val MENU_HOME = "Home"

    const val HOST_COMMUNICATION_NEWS = "News"
}
