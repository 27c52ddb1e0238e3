/*
 * Forwards debug URL history straight to DebugDao: reads return the DAO's LiveData list, and
 * inserts pass through one item at a time.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.db.room.dao.DebugDao
import com.cylatra.easyapp.android.db.room.entity.DebugUrlHistory

class DebugRepository(private val debugDao: DebugDao) {

    fun getAllUrlHistory(): LiveData<List<DebugUrlHistory>> = debugDao.getAllDebugUrlHistory()

    fun insertUrlHistory(item: DebugUrlHistory) {
        debugDao.insertDebugUrlHistory(item)
    }
}
