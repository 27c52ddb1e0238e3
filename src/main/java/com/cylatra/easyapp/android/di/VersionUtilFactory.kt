/*
 * Builds the VersionUtil from the separate boilerx library package through its no-argument
 * constructor, distinct from the app's own VersionUtility.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.library.boilerx.utility.version.VersionUtil
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VersionUtilFactory : Function2<Scope, DefinitionParameters, VersionUtil> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VersionUtil = VersionUtil(
		
	)
}
