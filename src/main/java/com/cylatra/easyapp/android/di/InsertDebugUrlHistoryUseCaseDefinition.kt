/*
 * Builds InsertDebugUrlHistoryUseCase around the DebugRepository from the calling Koin scope,
 * matching the repository lookup in the debug history read definition.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.debug.InsertDebugUrlHistoryUseCase
import com.cylatra.easyapp.android.repo.DebugRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [InsertDebugUrlHistoryUseCase]. */
object InsertDebugUrlHistoryUseCaseDefinition : (Scope, DefinitionParameters) -> InsertDebugUrlHistoryUseCase {

  override fun invoke(scope: Scope, parameters: DefinitionParameters): InsertDebugUrlHistoryUseCase {
    // Resolve dependencies
    val debugRepository: DebugRepository = scope.get()
    // If the scope has no DebugRepository binding, the lookup above throws and this line is never
    // reached.
    return InsertDebugUrlHistoryUseCase(debugRepository)
  }
}
