/*
 * Koin definition for TermConditionRepository: three dependencies come from the scope, each
 * matched by the type of its constructor parameter, and request parameters are ignored.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.TermConditionRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val TermConditionRepositoryDefinition: Function2<Scope, DefinitionParameters, TermConditionRepository> =
  { scope, _ ->
    TermConditionRepository(
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
