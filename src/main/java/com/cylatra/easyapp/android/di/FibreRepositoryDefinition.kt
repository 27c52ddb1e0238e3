/*
 * Koin definition for FibreRepository: the scope supplies its single constructor dependency, and
 * caller-supplied parameters are never read.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.FibreRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val FibreRepositoryDefinition: Function2<Scope, DefinitionParameters, FibreRepository> =
  { scope, _ ->
    FibreRepository(
      scope.get()
    )
  }
