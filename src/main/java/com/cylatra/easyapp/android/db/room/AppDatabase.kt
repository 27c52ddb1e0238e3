package com.cylatra.easyapp.android.db.room

import androidx.room.RoomDatabase

import com.cylatra.easyapp.android.db.room.dao.BannerDao
import com.cylatra.easyapp.android.db.room.dao.DebugDao

/**
 * Room generates the implementation; each abstract accessor returns that table's DAO.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun banner(): BannerDao
    abstract fun debug(): DebugDao
}
