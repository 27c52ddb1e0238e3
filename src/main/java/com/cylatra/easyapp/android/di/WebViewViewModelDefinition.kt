/*
 * Supplies Koin with a WebViewViewModel built from the username and stored access token use cases
 * resolved from the scope; parameters are ignored.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.auth.GetStoredAccessTokenUseCase
import com.cylatra.easyapp.android.domain.auth.GetUsernameUseCase
import com.cylatra.easyapp.android.ui.webview.WebViewViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WebViewViewModelDefinition : (Scope, DefinitionParameters) -> WebViewViewModel {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): WebViewViewModel {
    // Each call yields a new instance.
    return WebViewViewModel(
      scope.get<GetUsernameUseCase>(),
      scope.get<GetStoredAccessTokenUseCase>()
    )
  }
}
