/*
 * Koin definition lambda that creates a DataPrivacyRepository from one dependency, whose type
 * comes from the constructor and is resolved by the scope.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.DataPrivacyRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val DataPrivacyRepositoryDefinition: Function2<Scope, DefinitionParameters, DataPrivacyRepository> =
  { scope, _ ->
    DataPrivacyRepository(
      scope.get()
    )
  }
