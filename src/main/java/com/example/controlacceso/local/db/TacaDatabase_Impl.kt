/*
 * Builds the Room database for TacaDatabase from the companion's table descriptions: COLUMNS gives
 * each table's columns, PRIMARY_KEYS its key, and TABLES turns both into CREATE statements. The
 * open helper creates every table in a new file, checks the file's schema against COLUMNS, and
 * drops the tables on a destructive migration. The same table names feed the invalidation tracker
 * and clearAllTables. Each DAO is created lazily on first request and then cached.
 */
package com.example.controlacceso.local.db

// Hand-written equivalent of what Room 2.6's annotation processor generates for TacaDatabase; the
// tables and columns are exactly those the three DAO _Impl files read and write.
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("ClassName")
class TacaDatabase_Impl : TacaDatabase() {
    /**
     * Volatile lets the unlocked first read in accessDao() and its siblings see a DAO that another
     * thread has already published.
     */
    @Volatile private var _accessDao: AccessDao? = null
    @Volatile private var _enablementDao: EnablementDao? = null
    @Volatile private var _logsDao: LogsDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // 31 must match the version on TacaDatabase's annotation; Room compares it with the file's
        // user version to decide whether to create, migrate or recreate.
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(31) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // TABLES keeps COLUMNS order, because mapValues preserves a LinkedHashMap's order,
                // so the tables are created as Access, HabilitacionControlResponse, then Logs.
                TABLES.values.forEach { db.execSQL(it) }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 holds the identity hash that later opens compare with IDENTITY_HASH or
                // LEGACY_HASH, so a schema change without a version change is detected.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Runs when Room recreates the database destructively; callbacks are told only
                // after every table is gone.
                TABLES.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Stores the open connection for the base class, then starts the invalidation
                // tracker, so LiveData and Flow queries re-run when these tables change.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Drops any triggers Room uses to keep FTS tables in sync, before migrations run.
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Compares every table in COLUMNS with what the file holds; the first mismatch
                // returns an invalid result naming the table, with the expected and found forms.
                for ((name, columns) in COLUMNS) {
                    val map = HashMap<String, TableInfo.Column>()
                    columns.forEach { (column, type, notNull) ->
                        map[column] = TableInfo.Column(column, type, notNull, if (column == PRIMARY_KEYS[name]) 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
                    }
                    // The expected table lists no foreign keys and no indices, so any found on
                    // disk makes the comparison fail.
                    val expected = TableInfo(name, map, HashSet(0), HashSet(0))
                    val existing = TableInfo.read(db, name)
                    if (expected != existing) {
                        return RoomOpenHelper.ValidationResult(false, "$name.\n Expected:\n$expected\n Found:\n$existing")
                    }
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        // The file name comes from the builder's configuration, and openCallback drives creation,
        // migration and validation when the factory opens it.
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(openCallback).build()
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    /**
     * Only the three entity tables are observed; there are no shadow tables or views, hence the
     * empty maps.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), *TABLES.keys.toTypedArray())

    override fun clearAllTables() {
        // Blocking work, so it is rejected on the main thread.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            // Deletes all rows in one transaction and keeps the tables themselves.
            TABLES.keys.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // After the transaction, a full WAL checkpoint and then VACUUM shrink the file; VACUUM
            // is skipped while an outer transaction is still open, because SQLite refuses it
            // there.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    /**
     * Maps each DAO to the converter classes its _Impl declares, so Room can match them with the
     * converters added to the builder.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = mapOf(
        AccessDao::class.java to AccessDao_Impl.getRequiredConverters(),
        EnablementDao::class.java to EnablementDao_Impl.getRequiredConverters(),
        LogsDao::class.java to LogsDao_Impl.getRequiredConverters(),
    )

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = emptySet()

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

    /**
     * The synchronized block reads the field again, so concurrent first calls still create a
     * single DAO.
     */
    override fun accessDao(): AccessDao =
        _accessDao ?: synchronized(this) { _accessDao ?: AccessDao_Impl(this).also { _accessDao = it } }

    override fun enablementDao(): EnablementDao =
        _enablementDao ?: synchronized(this) { _enablementDao ?: EnablementDao_Impl(this).also { _enablementDao = it } }

    override fun logsDao(): LogsDao =
        _logsDao ?: synchronized(this) { _logsDao ?: LogsDao_Impl(this).also { _logsDao = it } }

    private companion object {
        /**
         * Written to room_master_table by createAllTables and checked on open; LEGACY_HASH is the
         * other accepted value.
         */
        const val IDENTITY_HASH = "6d1f8e0b2c4a9e7f3b5d1c8a0e2f4b6d"
        const val LEGACY_HASH = "0a9c7e5b3d1f8a6c4e2b0d9f7a5c3e1b"

        /** Column name, affinity and NOT NULL, in entity order. */
        val COLUMNS = linkedMapOf(
            "Access" to listOf(
                Triple("asiento", "TEXT", false), Triple("codigoExpedicion", "TEXT", false),
                Triple("codigoIngreso", "TEXT", true), Triple("documentoBeneficiario", "TEXT", false),
                Triple("estado", "TEXT", true), Triple("fechaHora", "INTEGER", true),
                Triple("fila", "TEXT", false), Triple("habilitacionControlId", "INTEGER", true),
                Triple("funcionId", "INTEGER", true), Triple("nombreSector", "TEXT", false),
                Triple("ultimoDispositivo", "TEXT", false), Triple("nombreBeneficiario", "TEXT", false),
                Triple("sectorId", "INTEGER", true), Triple("socio", "INTEGER", true),
                Triple("ticketId", "INTEGER", true), Triple("tipoDocumentoBeneficario", "TEXT", false),
                Triple("usuario", "TEXT", false), Triple("syncAcceso", "TEXT", false),
                Triple("sincronizado", "INTEGER", true),
            ),
            "HabilitacionControlResponse" to listOf(
                Triple("descripcion", "TEXT", true), Triple("fechaHoraDesde", "TEXT", true),
                Triple("fechaHoraHasta", "TEXT", true), Triple("fechaHoraFuncion", "TEXT", true),
                Triple("funcion", "TEXT", true), Triple("espectaculo", "TEXT", true),
                Triple("id", "INTEGER", true), Triple("permiteReingreso", "INTEGER", true),
                Triple("sectoresHabilitados", "TEXT", false),
            ),
            "Logs" to listOf(
                Triple("id", "INTEGER", true), Triple("ticketId", "TEXT", true),
                Triple("fecha", "TEXT", true), Triple("habilitacionControlId", "TEXT", true),
                Triple("usuario", "TEXT", false), Triple("identificadorDispositivo", "TEXT", false),
                Triple("codigo8", "TEXT", true), Triple("error", "INTEGER", true),
                Triple("mensaje", "TEXT", true), Triple("tipodeError", "TEXT", false),
                Triple("demora", "TEXT", true), Triple("operacion", "TEXT", true),
                Triple("modo", "TEXT", true), Triple("sincronizado", "INTEGER", true),
                Triple("estadoAcceso", "TEXT", true),
            ),
        )

        /**
         * Each table has a single-column key; TABLES turns it into PRIMARY KEY(`ticketId`) for
         * Access, and schema validation gives that column position 1.
         */
        val PRIMARY_KEYS = mapOf("Access" to "ticketId", "HabilitacionControlResponse" to "id", "Logs" to "id")

        /** The CREATE statement of each table, built from COLUMNS as Room writes it. */
        val TABLES: Map<String, String> = COLUMNS.mapValues { (name, columns) ->
            val body = columns.joinToString(", ") { (column, type, notNull) -> "`$column` $type${if (notNull) " NOT NULL" else ""}" }
            "CREATE TABLE IF NOT EXISTS `$name` ($body, PRIMARY KEY(`${PRIMARY_KEYS[name]}`))"
        }
    }
}
