/*
 * Builds a BitmapUtility for Koin through its no-argument constructor, reading neither the scope
 * nor the definition parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.BitmapUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BitmapUtilityFactory : Function2<Scope, DefinitionParameters, BitmapUtility> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BitmapUtility = BitmapUtility(
		
	)
}
