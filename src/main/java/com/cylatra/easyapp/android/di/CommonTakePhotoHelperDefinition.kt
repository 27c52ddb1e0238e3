/*
 * Gives Koin a definition that builds a CommonTakePhotoHelper and resolves both of its constructor
 * arguments from the same scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.camera.CommonTakePhotoHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CommonTakePhotoHelperDefinition : (Scope, DefinitionParameters) -> CommonTakePhotoHelper {
    /**
     * Each scope.get() infers its type from the matching constructor parameter, so both types must
     * be registered in Koin.
     */
    override fun invoke(scope: Scope, param: DefinitionParameters): CommonTakePhotoHelper =
        CommonTakePhotoHelper(scope.get(), scope.get())
}
