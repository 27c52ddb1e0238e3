/*
 * Assembles a PiOfflineRepository from six Koin-scope dependencies; resolution fails at creation
 * time if any of those types lacks a registered definition.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val PiOfflineRepositoryDefinition: Function2<Scope, DefinitionParameters, PiOfflineRepository> =
  { scope, _ ->
    PiOfflineRepository(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
