/*
 * Room queries that store, observe and wipe the cached banner response in banner_table.
 */
package com.cylatra.easyapp.android.db.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.cylatra.easyapp.android.db.room.entity.BannerEntity

@Dao
interface BannerDao {

    /**
     * Room emits the first matching row, or null while the table is empty.
     */
    @Query("SELECT * FROM banner_table")
    fun getBannerFromDb(): LiveData<BannerEntity>

    @Insert(onConflict = REPLACE)
    fun insertBannerToDb(bannerList: BannerEntity)

    @Query("DELETE FROM banner_table")
    fun clearBannerListItemFromDb()

}
