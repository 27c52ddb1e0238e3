/*
 * Registers a push notification subscriber through PushNotificationRepository unless
 * PiOfflineRepository reports offline mode. Online, each Result the repository emits is reposted
 * on result with its data, exception or Loading unchanged. Offline, the push repository is never
 * called.
 */
package com.cylatra.easyapp.android.domain.pns

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.PushNotificationRepository
import com.cylatra.easyapp.android.vo.rest.pns.RegisterSubscriberRequest
import com.cylatra.easyapp.android.vo.rest.pns.RegisterSubscriberResponse
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class RegisterSubscriberUseCase(
    private var pushNotificationRepository: PushNotificationRepository,
    private val piOfflineRepository: PiOfflineRepository,
) : MediatorUseCase<RegisterSubscriberRequest, RegisterSubscriberResponse>() {

    override fun execute(parameters: RegisterSubscriberRequest) {
        // The flag is read once per execute call and not checked again, so switching modes later
        // does not affect a registration already started.
        if(!piOfflineRepository.piOffline) {
            result.addSource(pushNotificationRepository.registerSubscriber(parameters)) {
                when (it) {
                    is Result.Success -> result.postValue(Result.Success(it.data))
                    is Result.Error -> result.postValue(Result.Error(it.exception))
                    is Result.Loading -> result.postValue(Result.Loading)
                }
            }
        }else {
            // In offline mode registration is skipped and reported as successful
            result.postValue(Result.Success(RegisterSubscriberResponse()))
        }
    }

}
