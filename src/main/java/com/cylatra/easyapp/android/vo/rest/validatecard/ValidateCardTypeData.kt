/*
 * Groups a card type's id, type code, Thai and English descriptions and its validation rules, and
 * parcels them by hand. The four strings come first, then a presence flag, then a count and each
 * ValidateCardItem written inline; CREATOR reads that same sequence back and rebuilds the items
 * through the ValidateCardItem parcel constructor.
 */
package com.cylatra.easyapp.android.vo.rest.validatecard

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class ValidateCardTypeData(
    var _id: String?,
    var cardType: String?,
    var cardDesTh: String?,
    var cardDesEn: String?,
    var validateList: List<ValidateCardItem>?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(cardType)
        parcel.writeString(cardDesTh)
        parcel.writeString(cardDesEn)
        // A leading 1/0 marks whether the list is present
        if (validateList != null) {
            parcel.writeInt(1)
            // The count tells createFromParcel how many items follow; for example, two rules write
            // 1, then 2, then both items' fields.
            parcel.writeInt(validateList!!.size)

            for(v in validateList!!)
            {
                // Items are written without a class name, so reading works only because every
                // element is read back as a ValidateCardItem.
                v.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidateCardTypeData> {
        override fun createFromParcel(parcel: Parcel): ValidateCardTypeData {

            val id = parcel.readString()
            val type_card = parcel.readString()
            val Th = parcel.readString()
            val En = parcel.readString()

            var validateList: ArrayList<ValidateCardItem>? = null

            validateList =
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        ArrayList<ValidateCardItem>(size).apply {
                            repeat(size) {
                                add(ValidateCardItem(parcel))
                            }
                        }
                    } else {
                        null
                    }

            return ValidateCardTypeData(
                id, type_card,Th,En, validateList
            )
        }

        override fun newArray(size: Int): Array<ValidateCardTypeData?> {
            return arrayOfNulls(size)
        }
    }

}
