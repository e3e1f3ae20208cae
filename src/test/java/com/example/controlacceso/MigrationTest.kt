/*
 * Checks the database upgrade from schema version 30. The test writes the app's database file
 * directly with raw SQLite in the older layout, with the log rows in LogDTO. It then reads through
 * the app's database and checks three things: the old rows were carried into the new log table,
 * the version is now 31, and LogDTO is gone. writeVersion30 runs first so that the app's first
 * read finds version 30 on disk.
 */
package com.example.controlacceso

import android.database.sqlite.SQLiteDatabase
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MigrationTest : AppTest() {

    /** Writes the app's database as version 30 had it: the log rows in LogDTO, under codigoExpedicion. */
    private fun writeVersion30() {
        // The file is placed at the path the app resolves for taca.db. Its parent directory is
        // created because openOrCreateDatabase does not create missing folders.
        val file = app.getDatabasePath("taca.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `Access` (`asiento` TEXT, `codigoExpedicion` TEXT, `codigoIngreso` TEXT NOT NULL, " +
                "`documentoBeneficiario` TEXT, `estado` TEXT NOT NULL, `fechaHora` INTEGER NOT NULL, `fila` TEXT, " +
                "`habilitacionControlId` INTEGER NOT NULL, `funcionId` INTEGER NOT NULL, `nombreSector` TEXT, " +
                "`ultimoDispositivo` TEXT, `nombreBeneficiario` TEXT, `sectorId` INTEGER NOT NULL, `socio` INTEGER NOT NULL, " +
                "`ticketId` INTEGER NOT NULL, `tipoDocumentoBeneficario` TEXT, `usuario` TEXT, `syncAcceso` TEXT, " +
                "`sincronizado` INTEGER NOT NULL, PRIMARY KEY(`ticketId`))")
            // Access and the enablement table are created empty, so the file has the version 30
            // tables beside LogDTO.
            db.execSQL("CREATE TABLE `HabilitacionControlResponse` (`descripcion` TEXT NOT NULL, `fechaHoraDesde` TEXT NOT NULL, " +
                "`fechaHoraHasta` TEXT NOT NULL, `fechaHoraFuncion` TEXT NOT NULL, `funcion` TEXT NOT NULL, " +
                "`espectaculo` TEXT NOT NULL, `id` INTEGER NOT NULL, `permiteReingreso` INTEGER NOT NULL, " +
                "`sectoresHabilitados` TEXT, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE LogDTO (id INTEGER PRIMARY KEY NOT NULL, ticketId TEXT NOT NULL, fecha TEXT NOT NULL, " +
                "habilitacionControlId TEXT NOT NULL, usuario TEXT, identificadorDispositivo TEXT, codigoExpedicion TEXT NOT NULL, " +
                "error INTEGER NOT NULL, mensaje TEXT NOT NULL, tipodeError TEXT, demora TEXT NOT NULL, operacion TEXT NOT NULL, " +
                "modo TEXT NOT NULL, sincronizado INTEGER NOT NULL, estadoAcceso TEXT NOT NULL)")
            // The two rows differ only in id and codigoExpedicion. The bound arguments fill the
            // three placeholders in order: id, then DEVICE_ID as identificadorDispositivo, then
            // the code.
            for ((id, code) in listOf(1 to "EXP-0001", 2 to "EXP-0002")) {
                db.execSQL("INSERT INTO LogDTO VALUES (?, '1001', '2026-12-01T10:00:00', '101', 'portero', ?, ?, 0, '', NULL, '', " +
                    "'INGRESO', 'ONLINE', 0, 'INGRESADO')", arrayOf<Any>(id, DEVICE_ID, code))
            }
            // This sets SQLite's user_version, which is what marks the file as schema 30. A
            // freshly created file would report 0.
            db.version = 30
        }
    }

    @Test
    fun version30LogsMoveToTheLogsTable() {
        writeVersion30()
        // Each old codigoExpedicion must come out as codigo8, in id order.
        assertEquals(listOf("EXP-0001", "EXP-0002"), logs().sortedBy { it.id }.map { it.codigo8 })
        val db = database.openHelper.readableDatabase
        assertEquals(31, db.version)
        // sqlite_master lists no object named LogDTO once the old table has been dropped.
        db.query("SELECT name FROM sqlite_master WHERE name = ?", arrayOf("LogDTO")).use { assertEquals(0, it.count) }
    }
}
