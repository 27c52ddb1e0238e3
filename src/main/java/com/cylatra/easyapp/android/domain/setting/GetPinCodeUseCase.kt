/*
 * Returns the stored PIN from PassCodePreference unchanged. The override returns String?, so null
 * can reach callers despite the declared String result.
 */
package com.cylatra.easyapp.android.domain.setting

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.library.boilerx.domain.core.UseCase

class GetPinCodeUseCase constructor(
    private val passCodePreference: PassCodePreference
) : UseCase<Unit, String>() {

    override fun execute(parameters: Unit): String? {
        return passCodePreference.getPinCode()
    }

}
