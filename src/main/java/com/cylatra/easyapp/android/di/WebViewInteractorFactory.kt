/*
 * Builds a WebViewInteractor for Koin from a SignatureManager and a DeviceInfoManager, both
 * resolved from the scope; the definition parameters are not used.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.signature.SignatureManager
import com.cylatra.easyapp.android.ui.webview.WebViewInteractor
import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WebViewInteractorFactory : Function2<Scope, DefinitionParameters, WebViewInteractor> {
    /**
     * The arguments are evaluated in order, so SignatureManager resolves first, and when it fails
     * DeviceInfoManager is never looked up.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WebViewInteractor = WebViewInteractor(
		signatureManager = scope.get<SignatureManager>(),
		deviceInfoManager = scope.get<DeviceInfoManager>()
	)
}
