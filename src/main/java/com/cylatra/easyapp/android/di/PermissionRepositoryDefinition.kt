/*
 * Creates the interceptor-package PermissionRepository from one scope-resolved dependency,
 * ignoring definition parameters; this value is private to this file.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.repo.interceptor.PermissionRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private val PermissionRepositoryDefinition: Function2<Scope, DefinitionParameters, PermissionRepository> =
  { scope, _ ->
    PermissionRepository(
      scope.get()
    )
  }
