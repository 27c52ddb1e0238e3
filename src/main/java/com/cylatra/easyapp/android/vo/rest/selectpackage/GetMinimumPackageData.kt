/*
 * Parcels the minimum price by hand as a single string. writeToParcel and createFromParcel each
 * touch only that value, so adding a field means changing both at the same position.
 */
package com.cylatra.easyapp.android.vo.rest.selectpackage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One entry of the minimum package response; only the first entry is used. GetMinimumPackageResponse
 * writes it inline and reads it back through CREATOR.
 */
data class GetMinimumPackageData(
    @SerializedName("minimumPriceForPackage")
    var minimumPriceForPackage: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(minimumPriceForPackage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetMinimumPackageData> =
            object : Parcelable.Creator<GetMinimumPackageData> {
                override fun createFromParcel(source: Parcel): GetMinimumPackageData =
                    GetMinimumPackageData(source.readString())

                override fun newArray(size: Int): Array<GetMinimumPackageData?> = arrayOfNulls(size)
            }
    }
}
