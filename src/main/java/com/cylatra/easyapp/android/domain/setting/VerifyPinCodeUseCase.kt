/*
 * Checks a typed PIN against the stored one by exact string equality. A null stored PIN never
 * equals the non-null input, and any Exception counts as a mismatch.
 */
package com.cylatra.easyapp.android.domain.setting

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.library.boilerx.domain.core.UseCase

class VerifyPinCodeUseCase constructor(
    private val passCodePreference: PassCodePreference
) : UseCase<String, Boolean>() {

    override fun execute(parameters: String): Boolean {
        return try {
            parameters == passCodePreference.getPinCode()
        } catch (e: Exception) {
            false
        }
    }

}
