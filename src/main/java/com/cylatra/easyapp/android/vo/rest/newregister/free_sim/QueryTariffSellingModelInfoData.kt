/*
 * Combines an optional QueryTariffSellingModelInfoParameter with an optional ParameterWrapper,
 * which Gson maps from "parameter" and "ParameterList", and parcels each part behind a presence
 * flag. ParameterWrapper writes the list part itself, so this class only records which parts are
 * present.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.free_sim

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QueryTariffSellingModelInfoData(
    @SerializedName("parameter")
    var parameter: QueryTariffSellingModelInfoParameter?,
    @SerializedName("ParameterList")
    var ParameterList: ParameterWrapper?
) : Parcelable {

    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val parameter = this.parameter
        if (parameter != null) {
            parcel.writeInt(1)
            parameter.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val parameterList = this.ParameterList
        if (parameterList != null) {
            parcel.writeInt(1)
            // With parameter null and a one-entry list, the parcel holds 0, 1, 1, then that
            // entry's name and value.
            parameterList.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QueryTariffSellingModelInfoData> {
        override fun createFromParcel(parcel: Parcel): QueryTariffSellingModelInfoData {
            return QueryTariffSellingModelInfoData(
                if (parcel.readInt() != 0)
                    QueryTariffSellingModelInfoParameter.CREATOR.createFromParcel(parcel) as QueryTariffSellingModelInfoParameter
                else null,
                if (parcel.readInt() != 0) ParameterWrapper.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<QueryTariffSellingModelInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
