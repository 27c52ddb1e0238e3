/*
 * Builds one-line Thai address strings by joining optional parts, and each part is appended only
 * when it is non-null and non-empty. One overload reads an IdCardResult. The other takes twelve
 * separate fields, adds building, floor, room, village and post code, and formats the province
 * differently for Bangkok. Neither overload trims the parts, and the only separator is the single
 * leading space that each label adds.
 */
package com.cylatra.easyapp.android.util

import com.cylatra.easyapp.android.extension.isBangkok
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult

class AddressUtility {
    fun getFullAddressText(idCardResult: IdCardResult): String {
        return buildString {
            // A null address gives an empty start, so the result may begin with a space: for
            // example, moo "3" alone gives " หมู่ที่ 3".
            append(idCardResult.address ?: "")
            if (idCardResult.moo.isNotNullOrEmpty()) append(" หมู่ที่ ${idCardResult.moo}")
            if (idCardResult.trok.isNotNullOrEmpty()) append(" ตรอก${idCardResult.trok}")
            if (idCardResult.soi.isNotNullOrEmpty()) append(" ซอย${idCardResult.soi}")
            if (idCardResult.thanon.isNotNullOrEmpty()) append(" ถนน${idCardResult.thanon}")
            if (idCardResult.tumbol.isNotNullOrEmpty()) append(" ต.${idCardResult.tumbol}")
            if (idCardResult.amphur.isNotNullOrEmpty()) append(" อ.${idCardResult.amphur}")
            if (idCardResult.province.isNotNullOrEmpty()) append(" จ.${idCardResult.province}")
        }
    }

    fun getFullAddressText(
        houseNumber: String?,
        building: String?,
        soi: String?,
        road: String?,
        village: String?,
        moo: String?,
        room: String?,
        floor: String?,
        subDistrict: String?,
        district: String?,
        province: String?,
        postCode: String?
    ): String {
        // Parts are appended in a fixed order: building, floor, room, moo, village, road, soi,
        // district, sub-district, province, post code. Note that district comes before
        // sub-district.
        var address: String? = houseNumber ?: ""
        if (building.isNotNullOrEmpty()) address += " ตึก $building"
        if (floor.isNotNullOrEmpty()) address += " ชั้น $floor"
        if (room.isNotNullOrEmpty()) address += " ห้อง $room"
        if (moo.isNotNullOrEmpty()) address += " หมู่ที่ $moo"
        if (village.isNotNullOrEmpty()) address += " หมู่บ้าน $village"
        if (road.isNotNullOrEmpty()) address += " ถ.$road"
        if (soi.isNotNullOrEmpty()) address += " ซ.$soi"
        if (district.isNotNullOrEmpty()) {
            address += if (province.isBangkok) " อำเภอ/เขต $district" else " อำเภอ/เขต $district"
        }
        if (subDistrict.isNotNullOrEmpty()) {
            address += if (province.isBangkok) " ตำบล/แขวง $subDistrict" else " ตำบล/แขวง $subDistrict"
        }
        if (province.isNotNullOrEmpty()) {
            // A Bangkok province name gets no prefix, while any other province is prefixed. For
            // example, province "Chiang Mai" gives " จ.Chiang Mai". The isBangkok check decides
            // which form is used.
            address += if (province.isBangkok) " $province" else " จ.$province"
        }
        if (postCode.isNotNullOrEmpty()) address += " $postCode"
        // The "-" fallback is returned only when the house number is null and no other part was added.
        return address.takeUnless { houseNumber == null && it.isNullOrEmpty() } ?: "-"
    }
}
