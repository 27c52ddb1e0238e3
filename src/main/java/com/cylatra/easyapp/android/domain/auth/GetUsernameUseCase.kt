/*
 * Returns the user name held by the token manager, passing a null straight through to the caller.
 */
package com.cylatra.easyapp.android.domain.auth

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.library.boilerx.domain.core.UseCase

import kotlin.Unit

class GetUsernameUseCase(
    private var tokenManager: TokenManager
): UseCase<Unit, String>(){
    override fun execute(parameters: Unit): String? {
        return tokenManager.getUserName()
    }
}
