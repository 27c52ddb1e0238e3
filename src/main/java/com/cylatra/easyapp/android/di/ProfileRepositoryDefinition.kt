/*
 * Builds a ProfileRepository by asking the Koin scope for five dependencies in constructor order,
 * discarding any parameters supplied with the request.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.ProfileRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ProfileRepositoryDefinition: Function2<Scope, DefinitionParameters, ProfileRepository> =
  { scope, _ ->
    ProfileRepository(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
