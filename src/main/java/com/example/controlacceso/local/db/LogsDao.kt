/*
 * Room access to the Logs table: log rows are inserted, read back in batches up to a limit, and
 * deleted as a list.
 */
package com.example.controlacceso.local.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface LogsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: LogDto)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<@JvmWildcard LogDto>)

    @Insert
    fun insert(vararg items: LogDto)

    @Delete
    fun delete(item: LogDto)

    @Delete
    fun deleteLogs(list: List<LogDto>)

    @Update
    fun update(item: LogDto)

    @Update
    fun update(items: List<@JvmWildcard LogDto>)

    /**
     * Matches only rows whose tipodeError is null.
     */
    @Query("select * from Logs where operacion =? and ticketId =? and tipodeError is null")
    fun inByThisPDA(ticketId: String, operacion: String): LiveData<LogDto>

    /**
     * Returns at most cantLimit rows, in no guaranteed order, since the query has no ORDER BY.
     */
    @Query("select * from Logs limit ?")
    fun getLogs(cantLimit: Int): List<LogDto>
}
