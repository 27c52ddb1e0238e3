/*
 * Creates a TokenManager for Koin, injecting the TokenPreference that the same scope resolves.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.db.hawk.TokenPreference

import org.koin.core.scope.Scope

internal object TokenManagerDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> TokenManager {
   /**
    * TokenPreference, not BasePreference, must be resolvable here; otherwise resolution fails.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): TokenManager = TokenManager(
      scope.get<TokenPreference>()
   )
}
