/*
 * Room row for one debug URL; an id of 0 makes Room generate the key.
 */
package com.cylatra.easyapp.android.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "debug_url_history_table")
data class DebugUrlHistory(

    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var url: String
)
