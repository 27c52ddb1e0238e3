/*
 * Wraps a UserCredential so it can be passed wherever an Event is accepted.
 */
package com.cylatra.easyapp.android.vo.ui.auth

import com.cylatra.easyapp.android.vo.ui.core.Event

class ValidUsernamePassword(
    val credential: UserCredential
) : Event
