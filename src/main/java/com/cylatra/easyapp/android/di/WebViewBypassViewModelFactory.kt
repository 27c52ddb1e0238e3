/*
 * Builds a WebViewBypassViewModel for Koin from two use cases that read all debug URL history
 * entries and insert new ones.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.debug.GetAllDebugUrlHistoryUseCase
import com.cylatra.easyapp.android.domain.debug.InsertDebugUrlHistoryUseCase
import com.cylatra.easyapp.android.ui.debug.WebViewBypassViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WebViewBypassViewModelFactory :
    Function2<Scope, DefinitionParameters, WebViewBypassViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): WebViewBypassViewModel {
        // Resolved by declared type; if either definition is missing, Koin throws.
        val gaduhuc: GetAllDebugUrlHistoryUseCase = scope.get()
        val iduhuc: InsertDebugUrlHistoryUseCase = scope.get()
        return WebViewBypassViewModel(gaduhuc, iduhuc)
    }

}
