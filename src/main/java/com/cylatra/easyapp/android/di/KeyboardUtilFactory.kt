/*
 * Hands Koin a KeyboardUtil built through its no-argument constructor; the scope and the
 * definition parameters are ignored.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.util.KeyboardUtil
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KeyboardUtilFactory : Function2<Scope, DefinitionParameters, KeyboardUtil> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): KeyboardUtil = KeyboardUtil(
		
	)
}
