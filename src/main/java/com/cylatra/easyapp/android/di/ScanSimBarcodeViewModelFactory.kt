/*
 * Koin factory that builds a ScanSimBarcodeViewModel from the bypass identity check use case and
 * the stored SIM barcode preference.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.PiSimBarcodePreference
import com.cylatra.easyapp.android.domain.pi.CheckBypassVerifyIdentityUseCase
import com.cylatra.easyapp.android.ui.pi.barcode.ScanSimBarcodeViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScanSimBarcodeViewModelFactory :
    Function2<Scope, DefinitionParameters, ScanSimBarcodeViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScanSimBarcodeViewModel {
        // Both values are resolved by type; Koin throws if either one is unregistered.
        val cbviuc: CheckBypassVerifyIdentityUseCase = scope.get()
        val preference: PiSimBarcodePreference = scope.get()
        return ScanSimBarcodeViewModel(cbviuc, preference)
    }

}
