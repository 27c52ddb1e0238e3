/*
 * Supplies a Koin factory for SelectPackageViewModel. It resolves five use cases from the given
 * scope, covering minimum package, main package, MC config, current date and package terms, and
 * passes them to the constructor. A new view model is returned on each call, and the passed
 * parameters are not read.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.newregister.GetConfigMCUseCase
import com.cylatra.easyapp.android.domain.newregister.GetCurrentDateUseCase
import com.cylatra.easyapp.android.domain.newregister.GetMainPackageUseCase
import com.cylatra.easyapp.android.domain.newregister.GetMinimumPackageUseCase
import com.cylatra.easyapp.android.domain.newregister.GetPackageTermConditionUseCase
import com.cylatra.easyapp.android.ui.newregister.selectpackage.SelectPackageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds [SelectPackageViewModel] with dependencies resolved from the Koin scope.
 */
internal object SelectPackageViewModelDefinition : Function2<Scope, DefinitionParameters, SelectPackageViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectPackageViewModel {
        // The order is positional and must match the constructor; any type without a registered
        // definition makes the whole call fail.
        return SelectPackageViewModel(
            scope.get<GetMinimumPackageUseCase>(),
            scope.get<GetMainPackageUseCase>(),
            scope.get<GetConfigMCUseCase>(),
            scope.get<GetCurrentDateUseCase>(),
            scope.get<GetPackageTermConditionUseCase>()
        )
    }
}
