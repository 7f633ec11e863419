/*
 * Declares the Room database at schema version 1, with the single ChatInfo table reached through
 * chatInfoDao.
 */
package com.lz.aigj.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lz.aigj.database.dao.ChatInfoDao
import com.lz.aigj.database.entity.ChatInfo

@Database(
    version = 1,
    entities = [ChatInfo::class],
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun chatInfoDao(): ChatInfoDao
}
