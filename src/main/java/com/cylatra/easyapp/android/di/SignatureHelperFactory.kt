/*
 * Creates a SignatureHelper for Koin around the BitmapUtility resolved from the scope; the
 * definition parameters are not read.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.legacy.SignatureHelper
import com.cylatra.easyapp.android.util.BitmapUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignatureHelperFactory : Function2<Scope, DefinitionParameters, SignatureHelper> {
    /**
     * Construction depends on a BitmapUtility definition being present, since scope.get fails
     * without one.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignatureHelper = SignatureHelper(
		bitmapUtility = scope.get<BitmapUtility>()
	)
}
