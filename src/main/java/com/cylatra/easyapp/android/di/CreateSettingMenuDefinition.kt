/*
 * Gives Koin a new CreateSettingMenuUseCase on each call; the constructor takes no arguments, so
 * neither the scope nor the definition parameters are used.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.setting.CreateSettingMenuUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateSettingMenuDefinition : Function2<Scope, DefinitionParameters, CreateSettingMenuUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CreateSettingMenuUseCase =
        CreateSettingMenuUseCase()
}
