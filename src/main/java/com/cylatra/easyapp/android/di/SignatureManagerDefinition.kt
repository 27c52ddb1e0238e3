/*
 * Gives Koin a definition that builds a SignatureManager on top of a StorageUtility taken from the
 * same scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.helper.signature.SignatureManager
import com.cylatra.easyapp.android.util.StorageUtility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SignatureManagerDefinition : (Scope, DefinitionParameters) -> SignatureManager {
    override fun invoke(scope: Scope, param: DefinitionParameters): SignatureManager {
        // The explicit type on the local tells get() what to resolve, so StorageUtility must be
        // registered in Koin or this throws.
        val storageUtility: StorageUtility = scope.get()
        return SignatureManager(storageUtility)
    }
}
