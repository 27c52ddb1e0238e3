package com.cylatra.easyapp.android.vo.ui.webview

/**
 * Input of the menu URL builders; asc is the selected ASC code and username is left null for the
 * plain menu URL.
 */
data class GetMenuUrlRequest(
    var username: String?,
    var urlLogin: String?,
    var url: String?,
    var locationCode: String?,
    var asc: String?
)
