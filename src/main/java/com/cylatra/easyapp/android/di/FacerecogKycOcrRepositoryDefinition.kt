/*
 * Creates a FacerecogKycOcrRepository by resolving two dependencies from the Koin scope, each
 * typed by the constructor parameter in the matching position.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.FacerecogKycOcrRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val FacerecogKycOcrRepositoryDefinition: Function2<Scope, DefinitionParameters, FacerecogKycOcrRepository> =
  { scope, _ ->
    FacerecogKycOcrRepository(
      scope.get(),
      scope.get()
    )
  }
