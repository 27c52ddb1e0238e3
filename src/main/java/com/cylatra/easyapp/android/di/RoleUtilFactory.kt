/*
 * Gives Koin a RoleUtil made through its no-argument constructor, with the scope and the
 * parameters left unread.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.RoleUtil
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RoleUtilFactory : Function2<Scope, DefinitionParameters, RoleUtil> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RoleUtil = RoleUtil(
		
	)
}
