/*
 * Checks a user credential and wraps the outcome in an EventHolder. The holder carries a
 * missing-input event when the username or the password is null or empty, and otherwise a
 * valid-credential event that holds the original input.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.vo.ui.auth.UserCredential
import com.cylatra.easyapp.android.vo.ui.auth.ValidUsernamePassword
import com.cylatra.easyapp.android.vo.ui.core.Event
import com.cylatra.easyapp.android.vo.ui.core.EventHolder
import com.cylatra.easyapp.android.vo.ui.core.MissingInputField
import com.cylatra.library.boilerx.domain.core.UseCase

class ValidateUsernamePasswordUseCase : UseCase<UserCredential, EventHolder<Event>>() {

    override fun execute(parameters: UserCredential): EventHolder<Event> = EventHolder(
        if (parameters.username.isNullOrEmpty() && parameters.password.isNullOrEmpty()) {
            MissingInputField()
        } else if (parameters.username.isNullOrEmpty()) {
            MissingInputField()
        } else if (parameters.password.isNullOrEmpty()) {
            MissingInputField()
        } else {
            ValidUsernamePassword(parameters)
        }
    )

}
