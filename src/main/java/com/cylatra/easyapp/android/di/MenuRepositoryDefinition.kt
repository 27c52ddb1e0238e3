/*
 * Builds a MenuRepository from four scope-resolved dependencies; each get() takes its type from
 * the constructor slot it fills, so reordering parameters changes the lookups.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.MenuRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val MenuRepositoryDefinition: Function2<Scope, DefinitionParameters, MenuRepository> =
  { scope, _ ->
    MenuRepository(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
