/*
 * Decides whether an app update is needed and posts the answer into the mediator result. When the
 * offline flag is off, it fetches the version config and passes the returned version, together
 * with a fixed local version string, to the version utility. When the offline flag is on, it
 * reports false without any remote call.
 */
package com.cylatra.easyapp.android.domain.config

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.VersionConfigRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.util.VersionUtility
import com.cylatra.easyapp.android.vo.rest.versionconfig.VersionConfigRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class CheckNeedUpdateUseCase(
    private val versionConfigRepository: VersionConfigRepository,
    private val versionUtility: VersionUtility,
    private val piOfflineRepository: PiOfflineRepository
) : MediatorUseCase<Request<VersionConfigRequest>, Boolean>() {
    override fun execute(parameters: Request<VersionConfigRequest>) {
        if (!piOfflineRepository.piOffline) {
            result.addSource(versionConfigRepository.getConfig(parameters)) { response ->
                when (response) {
                    is Result.Success -> {
                        // If the response body is null, a null version reaches checkVersion.
                        val checkVersion = versionUtility.checkVersion(
                            "1.61",
                            response.data?.version
                        )
                        // Error and Loading states below are rewrapped and forwarded unchanged, so
                        // observers see the same progress as the repository.
                        result.postValue(Result.Success(checkVersion))
                    }

                    is Result.Error -> {
                        result.postValue(Result.Error(response.exception))
                    }

                    is Result.Loading -> {
                        result.postValue(Result.Loading)
                    }
                }
            }
        } else {
            // No source is attached on this branch, so the result emits a single Success(false).
            result.postValue(Result.Success(false))
        }
    }
}
