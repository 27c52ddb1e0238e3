/*
 * Accepts a username only when it is non-null and not empty; null counts as length 0.
 */
package com.cylatra.easyapp.android.domain.termcondition

import com.cylatra.library.boilerx.domain.core.UseCase

class ValidateUsernameUseCase : UseCase<String?, Boolean>() {
    override fun execute(parameters: String?) = parameters?.length ?: 0 > 0
}
