/*
 * Pairs the data read from an ID card, an IdCardResult, with its image string; both are required
 * and non-null.
 */
package com.cylatra.easyapp.android.helper.camera

import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult

data class CardData(
    var data: IdCardResult,
    var image: String
)
