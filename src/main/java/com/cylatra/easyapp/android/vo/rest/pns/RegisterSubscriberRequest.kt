/*
 * Holds a subscriber registration request as mutable nullable strings, with five generic custom
 * slots grouped in a nested CustomParam. The customParams property itself is non-null, so a
 * CustomParam instance must always be supplied.
 */
package com.cylatra.easyapp.android.vo.rest.pns

data class RegisterSubscriberRequest(
        var userId: String?,
        var deviceModel: String?,
        var deviceToken: String?,
        var appId: String?,
        var appName: String?,
        var appVersion: String?,
        var platform: String?,
        var platformVersion: String?,
        var eventName: String?,
        var sender: String?,
        var customParams: CustomParam
) {
    class CustomParam(
            var custom1: String?,
            var custom2: String?,
            var custom3: String?,
            var custom4: String?,
            var custom5: String?
    )
}
