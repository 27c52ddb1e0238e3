/*
 * Creates a CardTypeCodeMapper for Koin from the Android context that the scope holds, ignoring
 * the definition parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.CardTypeCodeMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CardTypeCodeMapperFactory : Function2<Scope, DefinitionParameters, CardTypeCodeMapper> {
    /**
     * androidContext() fails when Koin was started without an Android context, so one must be
     * registered first.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CardTypeCodeMapper = CardTypeCodeMapper(
		context = scope.androidContext()
	)
}
