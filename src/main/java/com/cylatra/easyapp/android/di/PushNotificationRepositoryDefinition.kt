/*
 * Creates a PushNotificationRepository for Koin; the three get() calls resolve dependencies by
 * each constructor parameter's type.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.PushNotificationRepository
import org.koin.core.definition.Definition

internal val PushNotificationRepositoryDefinition: Definition<PushNotificationRepository> = {
    PushNotificationRepository(get(), get(), get())
}
