package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.EndpointManager
import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that resolves the four endpoint configuration preferences from the scope and
 * hands them to a new EndpointManager. When databaseModule is loaded, those preferences are
 * singletons. The manager then shares the same preference instances that any other resolver of
 * those types receives, rather than private copies.
 */
object EndpointManagerDefinition : Function2<Scope, DefinitionParameters, EndpointManager> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): EndpointManager {
        val mainEndpointConfigPreference = scope.get<MainEndpointConfigPreference>()
        val cardOcrEndpointConfigPreference = scope.get<CardOcrEndpointConfigPreference>()
        val dataPrivacyEndpointConfigPreference = scope.get<DataPrivacyEndpointConfigPreference>()
        val piOfflineEndpointConfigPreference = scope.get<PiOfflineEndpointConfigPreference>()
        // Arguments are passed by position, so this order of main, card OCR, data privacy and
        // PiOffline must follow the EndpointManager constructor's parameter order.
        return EndpointManager(
            mainEndpointConfigPreference,
            cardOcrEndpointConfigPreference,
            dataPrivacyEndpointConfigPreference,
            piOfflineEndpointConfigPreference
        )
    }

}
