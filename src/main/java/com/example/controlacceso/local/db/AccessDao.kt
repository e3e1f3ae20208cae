/*
 * Room access to the Access table of tickets: writes of single rows or lists, state counts for the
 * screens, and the unsynced subset. The LiveData and Flow queries re-emit when the table changes,
 * while the plain-returning ones block their caller.
 */
package com.example.controlacceso.local.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface AccessDao {
    /**
     * A row with the same ticketId is deleted and replaced, so the ticket's local state is
     * overwritten by the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(access: Access)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(access: List<@JvmWildcard Access>)

    /**
     * With no conflict strategy, a ticketId already present aborts the insert.
     */
    @Insert
    fun insert(vararg access: Access)

    @Delete
    fun delete(access: Access)

    @Update
    fun update(access: Access)

    @Update
    fun update(access: List<@JvmWildcard Access>)

    @Query("update Access set sincronizado = ?  where ticketId=? ")
    fun markSynchronized(sync: Boolean, id: Int)

    /**
     * Deletes every row whose sincronizado equals the flag; for example, false drops all unsynced
     * tickets.
     */
    @Query("delete from Access where sincronizado=? ")
    fun deleteAccess(sync: Boolean)

    /**
     * Case-insensitive, so code abc123 finds a row stored as ABC123; null when no row matches.
     */
    @Query("select * from Access where codigoIngreso=? COLLATE NOCASE")
    fun getAccessByCode(code: String): Access?

    @Query("select * from Access where ticketId=?")
    fun getAccessbyId(id: Int): LiveData<Access>

    @Query("select count(*) from Access")
    fun getQty(): LiveData<Int>

    @Query("select * from Access")
    fun getAccess(): List<Access>

    @Query("select count(*) from Access where estado=? ")
    fun quantityIn(state: String): LiveData<Int>

    /**
     * sincronizado is stored as INTEGER, so 0 selects the rows BurnAccessCase left unsynced.
     */
    @Query("select * from Access where sincronizado=0")
    fun unsyncedAccesses(): List<Access>

    /**
     * Counts only tickets in state INGRESADO last burnt by this device within the given
     * enablements; an empty enablements list counts zero.
     */
    @Query("select (select count(*) from Access where estado = 'INGRESADO' and ultimoDispositivo = :device and habilitacionControlId in (:enablements)))")
    fun getBurntEntries(device: String, enablements: List<Int>): Flow<Int>
}
