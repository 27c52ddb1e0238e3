/*
 * Gives Koin a new DialogViewModel on each call, taking nothing from the scope or parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.dialog.DialogViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DialogViewModelDefinition : (Scope, DefinitionParameters) -> DialogViewModel {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): DialogViewModel {
    return DialogViewModel()
  }
}
