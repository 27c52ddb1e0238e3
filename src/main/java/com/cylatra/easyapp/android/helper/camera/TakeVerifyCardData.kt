/*
 * Bundles three mutable nullable values: a type string, OCR data and card data.
 */
package com.cylatra.easyapp.android.helper.camera

import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrData

data class TakeVerifyCardData(

    var type: String?,

    var ocr: CardOcrData?,

    var card: CardData?
)
