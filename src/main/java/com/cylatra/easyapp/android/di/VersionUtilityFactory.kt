/*
 * Provides the app's own VersionUtility through its no-argument constructor, separate from the
 * library VersionUtil, with scope and parameters unused.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.VersionUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VersionUtilityFactory : Function2<Scope, DefinitionParameters, VersionUtility> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VersionUtility = VersionUtility(
		
	)
}
