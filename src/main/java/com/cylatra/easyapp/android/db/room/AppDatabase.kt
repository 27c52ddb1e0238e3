/*
 * Declares the Room database with banner and debug URL history tables. Room generates the two DAO
 * implementations and uses BannerConverter for banner list columns.
 */
package com.cylatra.easyapp.android.db.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.cylatra.easyapp.android.db.room.dao.BannerDao
import com.cylatra.easyapp.android.db.room.converter.BannerConverter
import com.cylatra.easyapp.android.db.room.dao.DebugDao
import com.cylatra.easyapp.android.db.room.entity.BannerEntity
import com.cylatra.easyapp.android.db.room.entity.DebugUrlHistory

/**
 * Changing either entity needs a higher version and a migration; otherwise Room fails to open an
 * existing database. No schema file is exported.
 */
@Database(entities = [BannerEntity::class, DebugUrlHistory::class], version = 1, exportSchema = false)
@TypeConverters(BannerConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun banner(): BannerDao
    abstract fun debug(): DebugDao
}
