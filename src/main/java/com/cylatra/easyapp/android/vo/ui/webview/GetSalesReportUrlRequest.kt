/*
 * Collects the user, name, location and access token that a sales report URL is built from.
 */
package com.cylatra.easyapp.android.vo.ui.webview

data class GetSalesReportUrlRequest(
    var username: String?,
    var firstName: String?,
    var lastName: String?,
    var locationCode: String?,
    var accessToken: String?
)
