/*
 * Stores the given PIN through PassCodePreference with no format check. It returns true if the
 * save returns normally and false if it throws any Exception.
 */
package com.cylatra.easyapp.android.domain.setting

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.library.boilerx.domain.core.UseCase

class SetPinCodeUseCase constructor(
    private val passCodePreference: PassCodePreference
) : UseCase<String, Boolean>() {

    override fun execute(parameters: String): Boolean {
        return try {
            passCodePreference.savePinCode(parameters)
            true
        } catch (e: Exception) {
            false
        }
    }

}
