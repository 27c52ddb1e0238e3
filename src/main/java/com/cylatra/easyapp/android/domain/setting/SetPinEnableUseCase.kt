/*
 * Saves the PIN-enabled flag, then returns both stored flags as a PassCodeSetting. The Touch ID
 * flag is not touched, only read back.
 */
package com.cylatra.easyapp.android.domain.setting

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.library.boilerx.domain.core.UseCase

class SetPinEnableUseCase constructor(
    private val passCodePreference: PassCodePreference
) : UseCase<Boolean, PassCodeSetting>() {

    override fun execute(parameters: Boolean): PassCodeSetting {
        passCodePreference.savePinEnable(parameters)
        // Reading after the save makes the result reflect what was stored, not just the argument
        // passed in.
        return PassCodeSetting(
            isPinEnable = passCodePreference.getIsPinEnable(),
            isTouchIdEnable = passCodePreference.getIsTouchIdEnable()
        )
    }

}
