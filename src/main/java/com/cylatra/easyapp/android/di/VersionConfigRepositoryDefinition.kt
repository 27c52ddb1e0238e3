/*
 * Creates a VersionConfigRepository from two dependencies resolved through the Koin scope by
 * inferred type; the DefinitionParameters argument is never read.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.VersionConfigRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val VersionConfigRepositoryDefinition: Function2<Scope, DefinitionParameters, VersionConfigRepository> =
  { scope, _ ->
    VersionConfigRepository(
      scope.get(),
      scope.get()
    )
  }
