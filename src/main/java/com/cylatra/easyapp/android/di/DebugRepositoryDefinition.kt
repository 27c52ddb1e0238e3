/*
 * Creates a DebugRepository when Koin asks for one, pulling its single dependency from the scope;
 * any passed definition parameters are discarded.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.DebugRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val DebugRepositoryDefinition: Function2<Scope, DefinitionParameters, DebugRepository> =
  { scope, _ ->
    DebugRepository(
      scope.get()
    )
  }
