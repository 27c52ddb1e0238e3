/*
 * Supplies a Koin factory for LocationViewModel. Each call to invoke pulls six use cases from the
 * given scope and passes them to the constructor, returning a new view model every time. The
 * object's shape, a function of a scope and parameters, matches a receiver-style Koin definition
 * lambda, so it can be used where such a lambda is expected.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.location.GetAllZipCodeUseCase
import com.cylatra.easyapp.android.domain.location.GetDistrictUseCase
import com.cylatra.easyapp.android.domain.location.GetProvinceIdByZipCodeUseCase
import com.cylatra.easyapp.android.domain.location.GetSubDistrictUseCase
import com.cylatra.easyapp.android.domain.pi.GetAllProvinceUseCase
import com.cylatra.easyapp.android.domain.pi.GetZipCodeListUseCase
import com.cylatra.easyapp.android.ui.location.LocationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds [LocationViewModel] with dependencies resolved from the Koin scope.
 */
internal object LocationViewModelDefinition : Function2<Scope, DefinitionParameters, LocationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationViewModel {
        // Arguments are positional, so this order must match the constructor's parameter order; a
        // lookup fails if no definition for that type is registered.
        return LocationViewModel(
            scope.get<GetAllProvinceUseCase>(),
            scope.get<GetAllZipCodeUseCase>(),
            scope.get<GetDistrictUseCase>(),
            scope.get<GetSubDistrictUseCase>(),
            scope.get<GetProvinceIdByZipCodeUseCase>(),
            scope.get<GetZipCodeListUseCase>()
        )
    }
}
