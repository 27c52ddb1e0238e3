/*
 * Builds GetUserInfoForForwardUrlUseCase for Koin by resolving a ProfileRepository from the
 * calling scope and passing it to the constructor.
 */
package com.cylatra.easyapp.android.di

import com.cylatra.easyapp.android.domain.profile.GetUserInfoForForwardUrlUseCase
import com.cylatra.easyapp.android.repo.ProfileRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Binding for [GetUserInfoForForwardUrlUseCase]. */
object GetUserInfoForForwardUrlUseCaseDefinition : (Scope, DefinitionParameters) -> GetUserInfoForForwardUrlUseCase {

  /**
   * Resolution happens on each call, so the repository comes from the scope passed in rather than
   * from anything held by this object.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserInfoForForwardUrlUseCase {
    // Resolve dependencies
    val profileRepository: ProfileRepository = scope.get()
    return GetUserInfoForForwardUrlUseCase(profileRepository)
  }
}
