/*
 * Builds NewRegisterEditAddressViewModel for Koin from two validation use cases resolved from the
 * scope. Like the UrlScheme definition, it needs no TokenManager or Android context, so only these
 * two registrations must exist.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.pi.ValidateCustomerAgeUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateStringDateUseCase
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterEditAddressViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewRegisterEditAddressViewModelDefinition : Function2<Scope, DefinitionParameters, NewRegisterEditAddressViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewRegisterEditAddressViewModel {
        val vcauc = scope.get<ValidateCustomerAgeUseCase>()
        val vsduc = scope.get<ValidateStringDateUseCase>()

        return NewRegisterEditAddressViewModel(vcauc, vsduc)
    }
}
