/*
 * Supplies Koin with a RetryRefreshTokenInterceptor, which this definition constructs with no
 * arguments.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor

import org.koin.core.scope.Scope

internal object RetryRefreshTokenInterceptorDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> RetryRefreshTokenInterceptor {
   /**
    * Nothing is taken from the scope, so this resolves without any other definition being
    * registered.
    */
   override fun invoke(
      scope: org.koin.core.scope.Scope,
      params: org.koin.core.parameter.DefinitionParameters,
   ): RetryRefreshTokenInterceptor = RetryRefreshTokenInterceptor(
      
   )
}
