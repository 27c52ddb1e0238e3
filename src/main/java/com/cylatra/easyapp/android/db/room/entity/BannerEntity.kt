/*
 * Room row holding one banner response; a null id lets Room generate the key on insert, so each
 * such insert adds a new row.
 */
package com.cylatra.easyapp.android.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cylatra.easyapp.android.vo.rest.banner.Banner

@Entity(tableName = "banner_table")
data class BannerEntity(

    @PrimaryKey(autoGenerate = true)
    var id: Int?,
    var resultCode: String?,
    var resultDescription: String?,
    var developerMessage: String?,
    var data: ArrayList<Banner>?
)
