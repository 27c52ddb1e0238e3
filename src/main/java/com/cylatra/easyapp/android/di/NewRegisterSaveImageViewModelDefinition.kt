/*
 * Builds a NewRegisterSaveImageViewModel for Koin from the image-saving use case and the
 * TokenManager, both resolved from the scope; injection parameters are not used.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.newregister.SaveNewRegistrationImageUseCase
import com.cylatra.easyapp.android.ui.newregister.image.NewRegisterSaveImageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewRegisterSaveImageViewModelDefinition : (Scope, DefinitionParameters) -> NewRegisterSaveImageViewModel {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): NewRegisterSaveImageViewModel {
    // Both lookups fail if their types have no Koin definition.
    return NewRegisterSaveImageViewModel(
      scope.get<SaveNewRegistrationImageUseCase>(),
      scope.get<TokenManager>()
    )
  }
}
