/*
 * Turns banner lists into JSON text and back, so that Room can keep a whole list in one column.
 */
package com.cylatra.easyapp.android.db.room.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylatra.easyapp.android.vo.rest.banner.Banner

import java.lang.reflect.ParameterizedType

class BannerConverter {

    @TypeConverter
    fun fromBannerListEntity(eventList: ArrayList<Banner>?): String {
        // A null list is stored as "[]", so it reads back as an empty list, not null.
        return if (eventList != null) {
            Gson().toJson(eventList)
        } else {
            "[]"
        }
    }

    @TypeConverter
    fun toBannerListEntity(json: String?): ArrayList<Banner> {
        return if (!json.isNullOrEmpty()) {
            // The TypeToken keeps the Banner element type, which erasure would drop, so Gson
            // builds Banner objects instead of generic maps.
            val type = object : TypeToken<ArrayList<Banner>>() {}.type as ParameterizedType
            Gson().fromJson(json, type)
        } else {
            arrayListOf()
        }
    }
}
