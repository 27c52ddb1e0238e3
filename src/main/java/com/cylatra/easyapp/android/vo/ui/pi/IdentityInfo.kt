/*
 * Groups the captured ID card and face photos with the card's type and id.
 */
package com.cylatra.easyapp.android.vo.ui.pi

import com.cylatra.easyapp.android.vo.ui.camera.CameraResult

data class IdentityInfo (
        var idCardPhoto: CameraResult?,
        var facePhoto: CameraResult?,
        var cardType: String?,
        var cardId: String?
)
