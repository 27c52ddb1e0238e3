/*
 * Holds the user profile returned by an auth REST call, with Gson filling each property from the
 * JSON key in its @SerializedName. The class is Parcelable so it can be passed between Android
 * components. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order, since a Parcel is read back by position only. The nullable list and nested object are
 * each preceded by a 1/0 presence int, and their contents are written and read by AscCode and
 * UserInfoDetail themselves.
 */
package com.cylatra.easyapp.android.vo.rest.auth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Two JSON keys differ from their property names: "ascCodes" fills ascCodeList and "userInfo"
 * fills userInfoDetail.
 */
data class UserInfoResponse(
    @SerializedName("divisionType")
    var divisionType: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("role")
    var role: String?,
    @SerializedName("ascMobileNo")
    var ascMobileNo: String?,
    @SerializedName("ascCodes")
    var ascCodeList: ArrayList<AscCode>?,
    @SerializedName("positionType")
    var positionType: String?,
    @SerializedName("divisionName")
    var divisionName: String?,
    @SerializedName("statusCd")
    var statusCd: String?,
    @SerializedName("returnCode")
    var returnCode: String?,
    @SerializedName("positionName")
    var positionName: String?,
    @SerializedName("returnMessage")
    var returnMessage: String?,
    @SerializedName("registerCode")
    var registerCode: String?,
    @SerializedName("partnerFlag")
    var partnerFlag: String?,
    @SerializedName("locationCode")
    var locationCode: String?,
    @SerializedName("partnerStatus")
    var partnerStatus: String?,
    @SerializedName("ascMemberNum")
    var ascMemberNum: String?,
    @SerializedName("reportRole")
    var reportRole: String?,
    @SerializedName("userInfo")
    var userInfoDetail: UserInfoDetail?
): Parcelable {
    /**
     * Zero declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(divisionType)
        dest.writeString(lastName)
        dest.writeString(firstName)
        dest.writeString(role)
        dest.writeString(ascMobileNo)
        // A null list is written as a single 0. Otherwise it is written as a 1, then the size,
        // then each item. For example, two codes give 1, 2, code, code, and an empty list gives 1,
        // 0, so null and empty stay distinct.
        if (ascCodeList != null) {
            dest.writeInt(1)
            dest.writeInt(ascCodeList!!.size)
            // Each AscCode writes its own fields inline, so its layout must match what
            // AscCode.CREATOR reads back.
            ascCodeList!!.forEach { ascCode ->
                ascCode.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(positionType)
        dest.writeString(divisionName)
        dest.writeString(statusCd)
        dest.writeString(returnCode)
        dest.writeString(positionName)
        dest.writeString(returnMessage)
        dest.writeString(registerCode)
        dest.writeString(partnerFlag)
        dest.writeString(locationCode)
        dest.writeString(partnerStatus)
        dest.writeString(ascMemberNum)
        dest.writeString(reportRole)
        // Same presence flag as the list: 1 followed by the detail's fields, or just 0 when it is
        // null.
        if (userInfoDetail != null) {
            dest.writeInt(1)
            userInfoDetail!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfoResponse> {
            // Reads must mirror writeToParcel step for step. Reading one field out of order shifts
            // every later read onto the wrong data.
            override fun createFromParcel(source: Parcel): UserInfoResponse {
                val divisionType = source.readString()
                val lastName = source.readString()
                val firstName = source.readString()
                val role = source.readString()
                val ascMobileNo = source.readString()
                val ascCodeList: ArrayList<AscCode>?
                ascCodeList = if (source.readInt() != 0) {
                    val ascCodeCount = source.readInt()
                    // The capacity is preset to the count just read, so adding the items does not
                    // resize the list.
                    val ascCodeItems = ArrayList<AscCode>(ascCodeCount)
                    for (i in 0 until ascCodeCount) {
                        ascCodeItems.add(AscCode.CREATOR.createFromParcel(source))
                    }
                    ascCodeItems
                } else null
                val positionType = source.readString()
                val divisionName = source.readString()
                val statusCd = source.readString()
                val returnCode = source.readString()
                val positionName = source.readString()
                val returnMessage = source.readString()
                val registerCode = source.readString()
                val partnerFlag = source.readString()
                val locationCode = source.readString()
                val partnerStatus = source.readString()
                val ascMemberNum = source.readString()
                val reportRole = source.readString()
                // Checks the flag written before the nested detail, then hands the rest of the
                // parcel to UserInfoDetail.CREATOR.
                val userInfoDetail = if (source.readInt() != 0) {
                    UserInfoDetail.CREATOR.createFromParcel(source)
                } else null

                return UserInfoResponse(
                    divisionType, lastName, firstName, role, ascMobileNo, ascCodeList,
                    positionType, divisionName, statusCd, returnCode, positionName, returnMessage,
                    registerCode, partnerFlag, locationCode, partnerStatus, ascMemberNum,
                    reportRole, userInfoDetail
                )
            }

            // Android calls this when unparceling arrays, and it returns a null-filled array of
            // the requested size.
            override fun newArray(size: Int): Array<UserInfoResponse?> = arrayOfNulls(size)
        }
    }
}
