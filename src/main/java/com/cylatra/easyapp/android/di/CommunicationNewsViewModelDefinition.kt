/*
 * Supplies Koin with a factory for CommunicationNewsViewModel. Five news use cases and the token
 * manager are fetched from the scope and the Android context is added. All seven then go to the
 * constructor by position, and a fresh view model comes back on every call.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsByIdUseCase
import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsCountUseCase
import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsNotificationCountUseCase
import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsUseCase
import com.cylatra.easyapp.android.domain.news.SendCommunicationNewsReadUseCase
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.ui.news.CommunicationNewsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommunicationNewsViewModelDefinition : Function2<Scope, DefinitionParameters, CommunicationNewsViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CommunicationNewsViewModel {
        val gcnuc = scope.get<GetCommunicationNewsUseCase>()
        val scnruc = scope.get<SendCommunicationNewsReadUseCase>()
        val gcncuc = scope.get<GetCommunicationNewsCountUseCase>()
        val gcnncuc = scope.get<GetCommunicationNewsNotificationCountUseCase>()
        val gcnbiuc = scope.get<GetCommunicationNewsByIdUseCase>()
        val tokenManager = scope.get<TokenManager>()
        // androidContext() works only if Koin was started with an Android context; otherwise Koin
        // throws here, after the earlier lookups have already run, and no view model is built.
        val context = scope.androidContext()

        return CommunicationNewsViewModel(
            gcnuc, scnruc, gcncuc, gcnncuc, gcnbiuc,
            tokenManager, context
        )
    }
}
