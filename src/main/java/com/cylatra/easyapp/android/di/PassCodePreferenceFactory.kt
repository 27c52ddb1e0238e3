/*
 * Koin definition function that builds a PassCodePreference on top of the BasePreference resolved
 * from the scope each time the definition is invoked.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PassCodePreferenceFactory : Function2<Scope, DefinitionParameters, PassCodePreference> {

  // Builds the preference from the BasePreference resolved in the scope
  override fun invoke(scope: Scope, parameters: DefinitionParameters): PassCodePreference {
    val basePreference = scope.get<BasePreference>()
    // BasePreference is resolved before construction, so a missing definition fails before any
    // PassCodePreference exists.
    return PassCodePreference(basePreference)
  }
}
