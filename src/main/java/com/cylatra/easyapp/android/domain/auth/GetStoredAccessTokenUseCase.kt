package com.cylatra.easyapp.android.domain.auth

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.library.boilerx.domain.core.UseCase

import kotlin.Unit

/**
 * A use case that returns a stored access token
 */
class GetStoredAccessTokenUseCase(
    private var tokenManager: TokenManager
): UseCase<Unit, String>() {
    /**
     * Reads synchronously from the token manager and returns null when it has no token.
     */
    override fun execute(parameters: Unit): String? {
        return tokenManager.getAccessToken()
    }
}
