/*
 * Builds a SignSignatureHelper for Koin, passing it the BitmapUtility resolved from the scope and
 * ignoring the definition parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.legacy.SignSignatureHelper
import com.cylatra.easyapp.android.util.BitmapUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignSignatureHelperFactory : Function2<Scope, DefinitionParameters, SignSignatureHelper> {
    /**
     * Resolution throws when no BitmapUtility definition is reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignSignatureHelper = SignSignatureHelper(
		bitmapUtility = scope.get<BitmapUtility>()
	)
}
