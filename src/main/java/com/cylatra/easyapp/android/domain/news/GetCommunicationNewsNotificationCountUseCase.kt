/*
 * Computes the notification count as all minus read, held at zero or above.
 */
package com.cylatra.easyapp.android.domain.news

import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsCount
import com.cylatra.library.boilerx.domain.core.UseCase

class GetCommunicationNewsNotificationCountUseCase : UseCase<CommunicationNewsCount, Int>() {
    override fun execute(parameters: CommunicationNewsCount): Int {
        val count = parameters.all - parameters.read
        // For example, all 5 and read 7 gives -2, which returns 0.
        return if (count < 0) {
            0
        } else {
            count
        }
    }
}
