package com.cylatra.easyapp.android.vo.ui.versionconfig

/**
 * The version the server asks for; null when it sent none.
 */
data class VersionConfig(
    var version: String?
)
