/*
 * Tells whether a device ID equals this device's own ID. A null input matches only when the
 * manager also returns null.
 */
package com.cylatra.easyapp.android.domain.logindevice

import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager
import com.cylatra.library.boilerx.domain.core.UseCase

class IsSelfDeviceIdUseCase(
    private val deviceInfoManager: DeviceInfoManager
) : UseCase<String?, Boolean>() {
    override fun execute(parameters: String?): Boolean = parameters == deviceInfoManager.getDeviceId()
}
