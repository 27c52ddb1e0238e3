/*
 * Creates a PiRepository from three scope-resolved dependencies, each get() typed by its
 * constructor position; definition parameters go unused.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.PiRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val PiRepositoryDefinition: Function2<Scope, DefinitionParameters, PiRepository> =
  { scope, _ ->
    PiRepository(
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
