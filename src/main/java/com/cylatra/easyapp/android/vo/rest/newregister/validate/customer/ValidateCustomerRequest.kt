/*
 * Carries the card type, card id and transaction type for a customer-validation call, made
 * Parcelable through Parcelize with a hand-written Parceler.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.validate.customer

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parceler
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ValidateCustomerRequest(
    var idCardType: String?,
    var cardId: String?,
    var transactionType: String?,
):Parcelable{
    companion object : Parceler<ValidateCustomerRequest> {
        /**
         * Writes the three strings in constructor order; create must read them back in the same
         * sequence. Null values pass through as null.
         */
        override fun ValidateCustomerRequest.write(parcel: Parcel, flags: Int) {
            parcel.writeString(idCardType)
            parcel.writeString(cardId)
            parcel.writeString(transactionType)
        }

        override fun create(parcel: Parcel): ValidateCustomerRequest {
            return ValidateCustomerRequest(
                idCardType = parcel.readString(),
                cardId = parcel.readString(),
                transactionType = parcel.readString()
                )
        }
    }
}
