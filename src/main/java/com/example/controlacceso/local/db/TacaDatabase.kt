package com.example.controlacceso.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.example.controlacceso.remote.response.HabilitacionControlResponse

/**
 * The app's database: tickets, enablements and the log rows waiting to be uploaded. Version 31 is
 * the one Migrations.MIGRATION_30_31 leads to.
 */
@Database(entities = [Access::class, HabilitacionControlResponse::class, LogDto::class], version = 31)
abstract class TacaDatabase : RoomDatabase() {
    /**
     * Each accessor returns one DAO per database instance; TacaDatabase_Impl creates it on first
     * use.
     */
    abstract fun accessDao(): AccessDao
    abstract fun enablementDao(): EnablementDao
    abstract fun logsDao(): LogsDao
}
