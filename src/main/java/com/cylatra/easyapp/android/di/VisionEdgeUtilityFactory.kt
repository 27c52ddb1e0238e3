/*
 * Supplies a VisionEdgeUtility whose vision argument is the FirebaseVision instance resolved from
 * the Koin scope, with the parameters ignored.
 */
package com.cylatra.easyapp.android.di

import com.google.firebase.ml.vision.FirebaseVision
import com.cylatra.easyapp.android.util.ml.VisionEdgeUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VisionEdgeUtilityFactory : Function2<Scope, DefinitionParameters, VisionEdgeUtility> {
    /**
     * Resolution throws unless the container holds a FirebaseVision definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VisionEdgeUtility = VisionEdgeUtility(
		vision = scope.get<FirebaseVision>()
	)
}
