/*
 * On each credential emission, hands a login action to the activity's validateNetwork, which then
 * logs in with those credentials.
 */
package com.cylatra.easyapp.android.ui.login

import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.vo.ui.auth.UserCredential

internal class ValidUsernamePasswordObserver(
    private val activity: LoginActivity
) : Observer<UserCredential> {
    override fun onChanged(t: UserCredential?) {
        activity.validateNetwork {
            // t!! throws on a null emission; a null username or password is sent as an empty
            // string.
            val username = t!!.username ?: ""
            val password = t.password ?: ""
            activity.logInWithPassword(username, password)
        }
    }
}
