package com.cylatra.easyapp.android.vo.ui.pns

import com.google.gson.annotations.SerializedName

/**
 * Parsed with Gson from the message's payload string.
 */
data class PushNotificationMessage(
    @SerializedName("contentDetail")
    var contentDetail: PushNotificationContentDetail?
)
