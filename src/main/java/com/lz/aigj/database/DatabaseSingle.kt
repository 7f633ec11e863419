/*
 * Builds the Room database once, on the first read of instance under a lock, from the application
 * object, so BaseApplication.onCreate must run first.
 */
package com.lz.aigj.database

import androidx.room.Room
import com.lz.aigj.base.BaseApplication
import kotlin.LazyThreadSafetyMode

class DatabaseSingle private constructor() {

    val db: AppDatabase = Room.databaseBuilder(
        BaseApplication.instance,
        AppDatabase::class.java, "AiTool.db"
    ).fallbackToDestructiveMigration() // 版本变更时删除并重新创建整个数据库
        .build()

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DatabaseSingle() }
    }
}
