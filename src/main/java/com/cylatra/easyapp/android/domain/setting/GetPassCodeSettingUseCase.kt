/*
 * Reads the PIN-enabled and Touch ID-enabled flags from PassCodePreference and bundles them into
 * one PassCodeSetting. Each flag is read at call time, so the object is a snapshot of the stored
 * values.
 */
package com.cylatra.easyapp.android.domain.setting

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.library.boilerx.domain.core.UseCase

class GetPassCodeSettingUseCase constructor(
    private val passCodePreference: PassCodePreference
) : UseCase<Unit, PassCodeSetting>() {

    override fun execute(parameters: Unit): PassCodeSetting {
        return PassCodeSetting(
            isPinEnable = passCodePreference.getIsPinEnable(),
            isTouchIdEnable = passCodePreference.getIsTouchIdEnable()
        )
    }

}
