/*
 * Room access to the stored enablements: clearing the table, upserting fetched lists, and reading
 * them back as flows or one at a time.
 */
package com.example.controlacceso.local.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.example.controlacceso.remote.response.EnablementAccess
import com.example.controlacceso.remote.response.HabilitacionControlResponse
import kotlinx.coroutines.flow.Flow

@Dao
abstract class EnablementDao {
    @Query("DELETE FROM HabilitacionControlResponse")
    abstract suspend fun clearTable()

    /**
     * Upsert inserts new ids and updates rows whose id already exists.
     */
    @Upsert
    abstract suspend fun insert(items: List<HabilitacionControlResponse>)

    /**
     * The query and any follow-up queries Room runs to fill EnablementAccess run inside one
     * transaction.
     */
    @Transaction
    @Query("select * from HabilitacionControlResponse where id in (:enablements)")
    abstract fun getEnablementAccesses(enablements: List<Int>): Flow<List<EnablementAccess>>

    @Query("select * from HabilitacionControlResponse")
    abstract fun getLocalEnablements(): Flow<List<HabilitacionControlResponse>>

    /**
     * Neither suspend nor a flow, so it blocks its caller; unknown ids give null.
     */
    @Query("select * from HabilitacionControlResponse where id = ?")
    abstract fun getEnablement(id: Int): HabilitacionControlResponse?
}
