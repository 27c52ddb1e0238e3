/*
 * Order name for login, held as one string.
 */
package com.cylatra.easyapp.android.constant

object OrderName {
    const val LOGIN = "Login"
}
