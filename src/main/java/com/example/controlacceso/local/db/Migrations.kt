/*
 * Upgrades the database from version 30 to 31 inside one transaction. It creates a Logs table
 * whose columns match LogDto, copies every row from the old LogDTO table with codigoExpedicion
 * going into codigo8, then drops the old table.
 */
package com.example.controlacceso.local.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {
    val MIGRATION_30_31 = object : Migration(30, 31) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.beginTransaction()

            db.execSQL("""create table if not exists Logs
(id integer primary key not null,
ticketId text not null,
fecha text not null,
habilitacionControlId text not null,
usuario text,
identificadorDispositivo text,
codigo8 text not null,
error integer not null,
mensaje text not null,
tipodeError text,
demora text not null,
operacion text not null,
modo text not null,
sincronizado integer not null,
estadoAcceso text not null)""")

            // SQLite matches column names case-insensitively, so tipoDeError here targets the
            // tipodeError column.
            db.execSQL("""insert into Logs
(id, ticketId, fecha, habilitacionControlId, usuario, 
identificadorDispositivo, codigo8, error, mensaje, tipoDeError, 
demora, operacion, modo, sincronizado, estadoAcceso)
select id, ticketId, fecha, habilitacionControlId, usuario,
identificadorDispositivo, codigoExpedicion, error, mensaje, tipodeError,
demora, operacion, modo, sincronizado, estadoAcceso from LogDTO""")

            db.execSQL("drop table LogDTO")

            // endTransaction commits only after this mark; without it the copy and drop roll back.
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }
}
