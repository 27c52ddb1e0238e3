package com.cylatra.easyapp.android.vo.ui.resultinfo

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The new-registration form filled step by step on one instance, so every field is a var that
 * starts null. It is saved as JSON and passed on in a Bundle.
 */
@Parcelize
data class ResultInfo(
    var isNewCa: Boolean? = null,
    var isNewBa: Boolean? = null,
    var caNumber: String? = null,
    var baNumber: String? = null,
    var cardId: String? = null,
    var titleName: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var firstNameEng: String? = null,
    var lastNameEng: String? = null,
    var gender: String? = null,
    var birthDateDay: String? = null,
    var birthDateMonth: String? = null,
    var birthDateYear: String? = null,
    var province: String? = null,
    var district: String? = null,
    var subDistrict: String? = null,
    var moo: String? = null,
    var village: String? = null,
    var room: String? = null,
    var floor: String? = null,
    var soi: String? = null,
    var road: String? = null,
    var houseNumber: String? = null,
    var building: String? = null,
    var postCode: String? = null,
    var mobileNumber: String? = null,
    var contactMobileNumber: String? = null,
    var simSerial: String? = null,
    var email: String? = null,
    var locationCode: String? = null,
    var isConvergence: Boolean? = null,
    var billingMedia: String? = null,
    var bill: String? = null,
    var billingCycleMessage: String? = null,
    var billingTotalMessage: String? = null,
    var billingAddress: String? = null,
    var billProvince: String? = null,
    var billDistrict: String? = null,
    var billSubDistrict: String? = null,
    var billMoo: String? = null,
    var billVillage: String? = null,
    var billRoom: String? = null,
    var billFloor: String? = null,
    var billSoi: String? = null,
    var billRoad: String? = null,
    var billHouseNumber: String? = null,
    var billBuilding: String? = null,
    var billPostCode: String? = null,
    var ascCode: String? = null,
    var mobileNoRef: String? = null,
    var backupInfo: BackupInfo? = null
) : Parcelable
