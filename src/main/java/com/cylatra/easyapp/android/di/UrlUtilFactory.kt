/*
 * Supplies Koin with a UrlUtil built through its no-argument constructor, ignoring both the scope
 * and the parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.UrlUtil
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UrlUtilFactory : Function2<Scope, DefinitionParameters, UrlUtil> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UrlUtil = UrlUtil(
		
	)
}
