/*
 * Clears the stored PIN through PassCodePreference and turns the outcome into a Boolean: true when
 * the call returns normally, false when it throws any Exception.
 */
package com.cylatra.easyapp.android.domain.setting

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.library.boilerx.domain.core.UseCase

class ClearPinCodeUseCase constructor(
    private val passCodePreference: PassCodePreference
) : UseCase<Unit, Boolean>() {

    override fun execute(parameters: Unit): Boolean {
        return try {
            passCodePreference.clearPinCode()
            true
        } catch (e: Exception) {
            false
        }
    }

}
