package com.cylatra.easyapp.android.vo.ui.pns

import com.google.gson.annotations.SerializedName

/**
 * linkUrl is the link the notification opens.
 */
data class PushNotificationContentDetail(
    @SerializedName("linkUrl")
    var linkUrl: String?
)
