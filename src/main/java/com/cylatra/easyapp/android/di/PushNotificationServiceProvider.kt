/*
 * Supplies PushNotificationService to Koin by calling pushNotification() on an ApiManager built
 * per call.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.api.ApiManager
import com.cylatra.easyapp.android.api.service.PushNotificationService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PushNotificationServiceProvider : Function2<Scope, DefinitionParameters, PushNotificationService> {
    /**
     * Resolution of either ApiManager dependency throws if the scope lacks a matching definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PushNotificationService =
        ApiManager(scope.get(), scope.get()).pushNotification()
}
