/*
 * Room access to the debug URL history table: each insert adds a row or replaces one with the same
 * id, and the whole list is observed as LiveData.
 */
package com.cylatra.easyapp.android.db.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.cylatra.easyapp.android.db.room.entity.DebugUrlHistory

@Dao
interface DebugDao {

    @Insert(onConflict = REPLACE)
    fun insertDebugUrlHistory(item: DebugUrlHistory)

    @Query("SELECT * FROM debug_url_history_table")
    fun getAllDebugUrlHistory(): LiveData<List<DebugUrlHistory>>

}
