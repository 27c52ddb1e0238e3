/*
 * Returns true only when the given IdentityInfo already has a non-null ID card photo, face photo,
 * card type and card ID.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.vo.ui.pi.IdentityInfo
import com.cylatra.library.boilerx.domain.core.UseCase

class CheckBypassVerifyIdentityUseCase() : UseCase<IdentityInfo,Boolean>() {

    override fun execute(parameters: IdentityInfo): Boolean {
        return parameters.idCardPhoto != null && parameters.facePhoto != null && parameters.cardType != null && parameters.cardId != null 
    }
}
