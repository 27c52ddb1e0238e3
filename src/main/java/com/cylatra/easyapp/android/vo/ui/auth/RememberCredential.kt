/*
 * Holds only a nullable username, with no password and no parcelling.
 */
package com.cylatra.easyapp.android.vo.ui.auth

data class RememberCredential(
    val username: String?
)
