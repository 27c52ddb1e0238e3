package com.cylatra.easyapp.android.vo.rest.newregister.create

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Built in one place with named arguments; the sale transaction is later filled from the same
 * fields.
 */
@Parcelize
data class CreateNewRegistrationRequest(
    @SerializedName("isNewCustomer")
    var isNewCustomer: Boolean?,
    @SerializedName("isNewService")
    var isNewService: Boolean?,
    @SerializedName("ascCode")
    var ascCode: String?,
    @SerializedName("idCardType")
    var idCardType: String?,
    @SerializedName("idCardNo")
    var idCardNo: String?,
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("firstNameEn")
    var firstNameEn: String?,
    @SerializedName("lastNameEn")
    var lastNameEn: String?,
    @SerializedName("caNumber")
    var caNumber: String?,
    @SerializedName("cusNo")
    var cusNo: String?,
    @SerializedName("birthDate")
    var birthDate: String?,
    @SerializedName("gender")
    var gender: String?,
    @SerializedName("mobileNumberContact")
    var mobileNumberContact: String?,
    @SerializedName("emailAddress")
    var emailAddress: String?,
    @SerializedName("billCycle")
    var billCycle: String?,
    @SerializedName("billCycleEApp")
    var billCycleEApp: String?,
    @SerializedName("serviceType")
    var serviceType: String?,
    @SerializedName("simSerialNo")
    var simSerialNo: String?,
    @SerializedName("mobileNo")
    var mobileNo: String?,
    @SerializedName("locationCode")
    var locationCode: String?,
    @SerializedName("billMedia")
    var billMedia: String?,
    @SerializedName("bill")
    var bill: String?,
    @SerializedName("billHouseNumber")
    var billHouseNumber: String?,
    @SerializedName("billBuilding")
    var billBuilding: String?,
    @SerializedName("billFloor")
    var billFloor: String?,
    @SerializedName("billRoom")
    var billRoom: String?,
    @SerializedName("billMoo")
    var billMoo: String?,
    @SerializedName("billMooBan")
    var billMooBan: String?,
    @SerializedName("billSoi")
    var billSoi: String?,
    @SerializedName("billRoad")
    var billRoad: String?,
    @SerializedName("billSubDistrict")
    var billSubDistrict: String?,
    @SerializedName("billDistrict")
    var billDistrict: String?,
    @SerializedName("billProvince")
    var billProvince: String?,
    @SerializedName("billZipCode")
    var billZipCode: String?,
    @SerializedName("billingAddress")
    var billingAddress: String?,
    @SerializedName("simOrderVerify")
    var simOrderVerify: String?,
    @SerializedName("homeNo")
    var homeNo: String?,
    @SerializedName("buildingName")
    var buildingName: String?,
    @SerializedName("floor")
    var floor: String?,
    @SerializedName("room")
    var room: String?,
    @SerializedName("moo")
    var moo: String?,
    @SerializedName("mooBan")
    var mooBan: String?,
    @SerializedName("soi")
    var soi: String?,
    @SerializedName("street")
    var street: String?,
    @SerializedName("tumbol")
    var tumbol: String?,
    @SerializedName("amphur")
    var amphur: String?,
    @SerializedName("province")
    var province: String?,
    @SerializedName("zipCode")
    var zipCode: String?,
    @SerializedName("createNewMobileSubscriberPackage")
    var createNewMobileSubscriberPackage: CreateNewRegistrationPackage?,
    @SerializedName("isRegisterDriveThru")
    var isRegisterDriveThru: String?,
    @SerializedName("nationality")
    var nationality: String?,
    @SerializedName("titleName")
    var titleName: String?,
    @SerializedName("img1")
    var img1: String?,
    @SerializedName("img2")
    var img2: String?,
    @SerializedName("isPersoSim")
    var isPersoSim: Boolean?,
    @SerializedName("IDcardCompleteFlag")
    var IDcardCompleteFlag: String?,
    @SerializedName("isConvergence")
    var isConvergence: Boolean?,
    @SerializedName("refNumber")
    var refNumber: String?,
    @SerializedName("issueDate")
    var issueDate: String?,
    @SerializedName("expireDate")
    var expireDate: String?,
    @SerializedName("updateUserId")
    var updateUserId: String?,
    @SerializedName("is5GFreePackage")
    var is5GFreePackage: Boolean?,
    @SerializedName("is5gPackage")
    var is5gPackage: Boolean?
) : Parcelable
