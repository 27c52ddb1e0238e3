/*
 * Holds one product's payment summary as ten nullable strings, filled by Gson from the JSON keys
 * in each @SerializedName and passed between Android components as a Parcelable. writeToParcel
 * flattens the fields, and the private constructor, reached through CREATOR.createFromParcel,
 * reads them back in the same order. Values stay as text, so any numeric or date parsing is left
 * to callers.
 */
package com.cylatra.easyapp.android.vo.rest.mygoal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SummaryPaymentProduct(

        @SerializedName("productName")
        var productName: String?,

        @SerializedName("sub_device")
        var subDevice: String?,

        @SerializedName("total")
        var total: String?,

        @SerializedName("target")
        var target: String?,

        @SerializedName("point")
        var point: String?,

        @SerializedName("pointDate")
        var pointDate: String?,

        @SerializedName("totalDate")
        var totalDate: String?,

        @SerializedName("self_total")
        var selfTotal: String?,

        @SerializedName("growth")
        var growth: String?,

        @SerializedName("growth_mis")
        var growthMis: String?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must equal the private constructor's read order, field for field. Swapping two
     * writes would make total come back in target, for example, and no error would be raised.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productName)
        dest.writeString(subDevice)
        dest.writeString(total)
        dest.writeString(target)
        dest.writeString(point)
        dest.writeString(pointDate)
        dest.writeString(totalDate)
        dest.writeString(selfTotal)
        dest.writeString(growth)
        dest.writeString(growthMis)
    }

    companion object CREATOR : Parcelable.Creator<SummaryPaymentProduct> {
        override fun createFromParcel(parcel: Parcel): SummaryPaymentProduct {
            return SummaryPaymentProduct(parcel)
        }

        override fun newArray(size: Int): Array<SummaryPaymentProduct?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each readString returns null where writeString wrote null, so null fields survive the round
     * trip.
     */
    private constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )
}
