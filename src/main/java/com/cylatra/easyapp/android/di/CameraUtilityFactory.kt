/*
 * Supplies Koin with a CameraUtility made through its no-argument constructor; the scope and the
 * definition parameters passed in are never read.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.legacy.instantcamera.CameraUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CameraUtilityFactory : Function2<Scope, DefinitionParameters, CameraUtility> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CameraUtility = CameraUtility(
		
	)
}
