/*
 * Builds a TokenPreference over the BasePreference singleton resolved from the given scope, so
 * databaseModule must be loaded.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.TokenPreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TokenPreferenceDefinition {
    operator fun invoke(scope: Scope, definition: DefinitionParameters) =
        TokenPreference(scope.get<BasePreference>())
}
