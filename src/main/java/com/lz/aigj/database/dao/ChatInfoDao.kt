/*
 * Room queries on main_chat_info, all suspending, so callers run them from coroutines. Rows are
 * grouped by modelType and ordered by time. Reads count, page or fetch a group; writes go by
 * entity or by time.
 */
package com.lz.aigj.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.lz.aigj.database.entity.ChatInfo

@Dao
interface ChatInfoDao {

    @Query("SELECT * FROM main_chat_info")
    suspend fun getAll(): List<ChatInfo>

    @Query("SELECT count(*) FROM main_chat_info")
    suspend fun getCount(): Int

    /**
     * A single String in in (:modelType) matches only rows equal to it, and the list holds at most
     * the oldest such row.
     */
    @Query("SELECT * FROM main_chat_info WHERE modelType in (:modelType) ORDER BY time LIMIT 1")
    suspend fun getModelTypeFirst(modelType: String): List<ChatInfo>

    @Query("SELECT count(*) FROM main_chat_info WHERE modelType in (:modelType)")
    suspend fun getModelTypeCount(modelType: String): Int

    @Query("SELECT * FROM main_chat_info WHERE modelType in (:modelType) ORDER BY time ASC")
    suspend fun getInfoInModelTypeAll(modelType: String): List<ChatInfo>

    /**
     * Takes limit rows after skipping the oldest offset, keeps those with id >= id, then returns
     * them oldest first; of 25 rows, limit 10 with offset 15 covers the newest ten.
     */
    @Query("SELECT * FROM (SELECT * FROM main_chat_info WHERE modelType in (:modelType) ORDER BY time LIMIT :limit OFFSET :offset) WHERE id>=:id ORDER BY time LIMIT :limit")
    suspend fun getInfoInModelTypePage(modelType: String, id: Int, limit: Int, offset: Int): List<ChatInfo>

    @Query("SELECT * FROM main_chat_info WHERE id IN (:ids)")
    suspend fun getAllByIds(ids: IntArray): List<ChatInfo>

    /**
     * This orders by role, not time, so rows with equal role come back in no set order.
     */
    @Query("SELECT * FROM main_chat_info ORDER BY role LIMIT :limit OFFSET :offset")
    suspend fun getAllByParagraph(limit: Int, offset: Int): List<ChatInfo>

    @Insert
    suspend fun insert(chatInfo: ChatInfo): Long

    @Insert
    suspend fun inserts(chatInfo: List<ChatInfo>)

    @Update
    suspend fun update(vararg chatInfo: ChatInfo)

    @Delete
    suspend fun delete(vararg chatInfo: ChatInfo)

    /**
     * This removes every row with exactly that time, which may be more than one.
     */
    @Query("delete from main_chat_info where time = :time")
    suspend fun delete(time: Long)

    @Transaction
    suspend fun replace(chatInfo: ChatInfo) {
        delete(chatInfo)
        insert(chatInfo)
    }
}
