/*
 * Builds a BuildConfigViewModel for Koin from one create use case plus a get and set use case pair
 * for each of four endpoints: main, card OCR, data privacy and PI offline. The object keeps no
 * state, so its single instance can serve every request, and each call returns a new view model.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.buildconfig.CreateMainEndpointConfigUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetCardOcrEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetDataPrivacyEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetMainEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.GetPiOfflineEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetCardOcrEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetDataPrivacyEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetMainEndpointUseCase
import com.cylatra.easyapp.android.domain.buildconfig.SetPiOfflineEndpointUseCase
import com.cylatra.easyapp.android.ui.buildconfig.BuildConfigViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BuildConfigViewModelFactory : Function2<Scope, DefinitionParameters, BuildConfigViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): BuildConfigViewModel {
        // Koin resolves each scope.get() by the declared type of the val. If any one of these nine
        // is not registered, Koin throws before the constructor runs.
        val cmecuc: CreateMainEndpointConfigUseCase = scope.get()
        val gmeuc: GetMainEndpointUseCase = scope.get()
        val smeuc: SetMainEndpointUseCase = scope.get()
        val gcoeuc: GetCardOcrEndpointUseCase = scope.get()
        val scoeuc: SetCardOcrEndpointUseCase = scope.get()
        val gdpeuc: GetDataPrivacyEndpointUseCase = scope.get()
        val sdpeuc: SetDataPrivacyEndpointUseCase = scope.get()
        val gpoeuc: GetPiOfflineEndpointUseCase = scope.get()
        val spoeuc: SetPiOfflineEndpointUseCase = scope.get()
        // Arguments are positional, so they must follow the constructor's order, with each get use
        // case placed just before its matching set use case.
        return BuildConfigViewModel(cmecuc, gmeuc, smeuc, gcoeuc, scoeuc, gdpeuc, sdpeuc, gpoeuc, spoeuc)
    }

}
