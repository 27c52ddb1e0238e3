/*
 * Creates a NetworkAvailableValidator for Koin from the scope's Android context, leaving the
 * definition parameters unused.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.network.NetworkAvailableValidator
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NetworkAvailableValidatorFactory : Function2<Scope, DefinitionParameters, NetworkAvailableValidator> {
    /**
     * This fails when Koin was started without an Android context registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkAvailableValidator = NetworkAvailableValidator(
		context = scope.androidContext()
	)
}
