/*
 * Koin definition function that yields a PiOfflinePreference by resolving BasePreference from the
 * scope and passing it into a new PiOfflinePreference.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.PiOfflinePreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// PiOfflinePreference
object PiOfflinePreferenceFactory : Function2<Scope, DefinitionParameters, PiOfflinePreference> {

  // Builds the preference from the BasePreference resolved in the scope
  override fun invoke(scope: Scope, parameters: DefinitionParameters): PiOfflinePreference {
    // Koin's get throws if BasePreference has no definition visible to this scope.
    val basePreference = scope.get<BasePreference>()
    return PiOfflinePreference(basePreference)
  }
}
