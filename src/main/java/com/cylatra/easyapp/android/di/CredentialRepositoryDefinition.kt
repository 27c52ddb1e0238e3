/*
 * Builds a CredentialRepository for Koin, resolving its single constructor argument from the scope
 * and ignoring definition parameters.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.CredentialRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private val CredentialRepositoryDefinition: Function2<Scope, DefinitionParameters, CredentialRepository> =
  { scope, _ ->
    CredentialRepository(
      scope.get()
    )
  }
