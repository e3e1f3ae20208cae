/*
 * Stores and reads Access rows in a Room database, mapping the nineteen properties of each Access
 * object to columns of the same name and back again. Every write goes through an adapter or a
 * shared statement that the constructor builds once, and each write call runs inside its own
 * transaction, so a failure partway through rolls back the whole call. Reads either run once on
 * the caller's thread and return an object or a list, or are wrapped as LiveData or a Flow that
 * runs the query again whenever the Access table changes. Booleans are stored as 1 or 0, and every
 * reader turns any nonzero value back into true.
 */
package com.example.controlacceso.local.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * All fields are final and assigned once in the constructor. Apart from them, the class holds no
 * state of its own. All rows live in the database passed in, so several instances built on the
 * same database see the same data.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccessDao_Impl implements AccessDao {
  // The database that every adapter, shared statement and query in this class is bound to.
  // Transactions are opened and closed on it, and its invalidation tracker drives the observable
  // reads.
  private final RoomDatabase __db;

  // Used by insert(Access) and insert(List). Because its statement is INSERT OR REPLACE, a row
  // that violates a uniqueness constraint deletes the conflicting row and takes its place instead
  // of failing the call.
  private final EntityInsertionAdapter<Access> __insertionAdapterOfAccess;

  // Used only by the varargs insert. Its statement is INSERT OR ABORT, so a constraint conflict
  // throws. Because setTransactionSuccessful is then skipped, any rows inserted earlier in the
  // same call are rolled back as well.
  private final EntityInsertionAdapter<Access> __insertionAdapterOfAccess_1;

  // Deletes by ticketId alone, so the values of the other properties on the object passed in have
  // no effect on which row is removed.
  private final EntityDeletionOrUpdateAdapter<Access> __deletionAdapterOfAccess;

  // Rewrites every column of the row whose ticketId equals the object's ticketId. Used by both
  // update overloads.
  private final EntityDeletionOrUpdateAdapter<Access> __updateAdapterOfAccess;

  // One compiled UPDATE statement that calls to markSynchronized reuse. Acquire and release
  // bracket each use, so one caller's bound values do not leak into the next.
  private final SharedSQLiteStatement __preparedStmtOfMarkSynchronized;

  // Reusable DELETE statement for deleteAccess, which acquires and releases it the same way as the
  // markSynchronized statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccess;

  // The constructor only builds the adapter and statement objects and runs no SQL. Each query
  // string is compiled when its object is first acquired, so a mistake in one of the strings shows
  // up on first use, not here.
  public AccessDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccess = new EntityInsertionAdapter<Access>(__db) {
      @Override
      protected String createQuery() {
        // The order of this column list fixes parameter positions 1 to 19, and bind below must
        // follow it exactly. Adding or moving a column means changing this string and every bind
        // method together, or values will land in the wrong columns.
        return "INSERT OR REPLACE INTO `Access` (`asiento`,`codigoExpedicion`,`codigoIngreso`,`documentoBeneficiario`,`estado`,`fechaHora`,`fila`,`habilitacionControlId`,`funcionId`,`nombreSector`,`ultimoDispositivo`,`nombreBeneficiario`,`sectorId`,`socio`,`ticketId`,`tipoDocumentoBeneficario`,`usuario`,`syncAcceso`,`sincronizado`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable string properties are bound as SQL NULL when absent. codigoIngreso (3) and estado
      // (5) are passed straight to bindString, so those getters must return a value, because
      // bindString rejects null. fechaHora and the numeric ids go in as integers, and socio and
      // sincronizado go in as 1 or 0.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Access value) {
        if (value.getAsiento() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAsiento());
        }
        if (value.getCodigoExpedicion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCodigoExpedicion());
        }
        stmt.bindString(3, value.getCodigoIngreso());
        if (value.getDocumentoBeneficiario() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDocumentoBeneficiario());
        }
        stmt.bindString(5, value.getEstado());
        stmt.bindLong(6, value.getFechaHora());
        if (value.getFila() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFila());
        }
        stmt.bindLong(8, value.getHabilitacionControlId());
        stmt.bindLong(9, value.getFuncionId());
        if (value.getNombreSector() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNombreSector());
        }
        if (value.getUltimoDispositivo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUltimoDispositivo());
        }
        if (value.getNombreBeneficiario() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNombreBeneficiario());
        }
        stmt.bindLong(13, value.getSectorId());
        // The flag is converted to 1 for true and 0 for false. The readers below reverse this by
        // testing for nonzero.
        final int _tmp = value.getSocio() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        stmt.bindLong(15, value.getTicketId());
        if (value.getTipoDocumentoBeneficario() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTipoDocumentoBeneficario());
        }
        if (value.getUsuario() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUsuario());
        }
        if (value.getSyncAcceso() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSyncAcceso());
        }
        // sincronizado is stored as 0 or 1 here. unsyncedAccesses selects rows on the literal 0
        // and markSynchronized later sets the column, so both depend on this encoding.
        final int _tmp_1 = value.getSincronizado() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
      }
    };
    this.__insertionAdapterOfAccess_1 = new EntityInsertionAdapter<Access>(__db) {
      @Override
      protected String createQuery() {
        // Same column list and parameter order as the REPLACE statement. Only the conflict
        // handling differs.
        return "INSERT OR ABORT INTO `Access` (`asiento`,`codigoExpedicion`,`codigoIngreso`,`documentoBeneficiario`,`estado`,`fechaHora`,`fila`,`habilitacionControlId`,`funcionId`,`nombreSector`,`ultimoDispositivo`,`nombreBeneficiario`,`sectorId`,`socio`,`ticketId`,`tipoDocumentoBeneficario`,`usuario`,`syncAcceso`,`sincronizado`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds exactly as the REPLACE adapter does. Keep the two methods identical when the entity
      // changes.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Access value) {
        if (value.getAsiento() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAsiento());
        }
        if (value.getCodigoExpedicion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCodigoExpedicion());
        }
        stmt.bindString(3, value.getCodigoIngreso());
        if (value.getDocumentoBeneficiario() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDocumentoBeneficiario());
        }
        stmt.bindString(5, value.getEstado());
        stmt.bindLong(6, value.getFechaHora());
        if (value.getFila() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFila());
        }
        stmt.bindLong(8, value.getHabilitacionControlId());
        stmt.bindLong(9, value.getFuncionId());
        if (value.getNombreSector() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNombreSector());
        }
        if (value.getUltimoDispositivo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUltimoDispositivo());
        }
        if (value.getNombreBeneficiario() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNombreBeneficiario());
        }
        stmt.bindLong(13, value.getSectorId());
        final int _tmp = value.getSocio() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        stmt.bindLong(15, value.getTicketId());
        if (value.getTipoDocumentoBeneficario() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTipoDocumentoBeneficario());
        }
        if (value.getUsuario() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUsuario());
        }
        if (value.getSyncAcceso() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSyncAcceso());
        }
        final int _tmp_1 = value.getSincronizado() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
      }
    };
    this.__deletionAdapterOfAccess = new EntityDeletionOrUpdateAdapter<Access>(__db) {
      @Override
      protected String createQuery() {
        // Only the key is bound. If no row has this ticketId, the statement changes nothing and
        // raises no error.
        return "DELETE FROM `Access` WHERE `ticketId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Access value) {
        stmt.bindLong(1, value.getTicketId());
      }
    };
    this.__updateAdapterOfAccess = new EntityDeletionOrUpdateAdapter<Access>(__db) {
      @Override
      protected String createQuery() {
        // ticketId appears both in SET and in WHERE, and both positions receive the object's own
        // ticketId, so an update never moves a row to a different key. If no row has that
        // ticketId, the statement changes nothing and raises no error.
        return "UPDATE OR ABORT `Access` SET `asiento` = ?,`codigoExpedicion` = ?,`codigoIngreso` = ?,`documentoBeneficiario` = ?,`estado` = ?,`fechaHora` = ?,`fila` = ?,`habilitacionControlId` = ?,`funcionId` = ?,`nombreSector` = ?,`ultimoDispositivo` = ?,`nombreBeneficiario` = ?,`sectorId` = ?,`socio` = ?,`ticketId` = ?,`tipoDocumentoBeneficario` = ?,`usuario` = ?,`syncAcceso` = ?,`sincronizado` = ? WHERE `ticketId` = ?";
      }

      // Positions 1 to 19 are bound exactly as in the insert adapters, and one extra parameter
      // follows for the WHERE clause.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Access value) {
        if (value.getAsiento() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAsiento());
        }
        if (value.getCodigoExpedicion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCodigoExpedicion());
        }
        stmt.bindString(3, value.getCodigoIngreso());
        if (value.getDocumentoBeneficiario() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDocumentoBeneficiario());
        }
        stmt.bindString(5, value.getEstado());
        stmt.bindLong(6, value.getFechaHora());
        if (value.getFila() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFila());
        }
        stmt.bindLong(8, value.getHabilitacionControlId());
        stmt.bindLong(9, value.getFuncionId());
        if (value.getNombreSector() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNombreSector());
        }
        if (value.getUltimoDispositivo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUltimoDispositivo());
        }
        if (value.getNombreBeneficiario() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNombreBeneficiario());
        }
        stmt.bindLong(13, value.getSectorId());
        final int _tmp = value.getSocio() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        stmt.bindLong(15, value.getTicketId());
        if (value.getTipoDocumentoBeneficario() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTipoDocumentoBeneficario());
        }
        if (value.getUsuario() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUsuario());
        }
        if (value.getSyncAcceso() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSyncAcceso());
        }
        final int _tmp_1 = value.getSincronizado() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        // Parameter 20 fills the WHERE clause. For example, an object with ticketId 42 binds 42 at
        // position 15 (SET) and again at position 20, which selects and rewrites the row keyed 42.
        stmt.bindLong(20, value.getTicketId());
      }
    };
    this.__preparedStmtOfMarkSynchronized = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The sync flag is the first parameter and the ticket id the second, which is the binding
        // order that markSynchronized uses.
        final String _query = "update Access set sincronizado = ?  where ticketId=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose flag equals the bound value, not a single row.
        final String _query = "delete from Access where sincronizado=? ";
        return _query;
      }
    };
  }

  // Writes one row with REPLACE semantics. endTransaction in the finally block commits only if
  // setTransactionSuccessful was reached. If the adapter throws, the write is rolled back and the
  // exception reaches the caller.
  @Override
  public void insert(final Access access) {
    // Room fails fast here if a suspending transaction is active, because this blocking call
    // cannot take part in it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccess.insert(access);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All elements are inserted in one transaction with REPLACE semantics. If any element throws,
  // none of them are kept. An empty list commits an empty transaction.
  @Override
  public void insert(final List<? extends Access> access) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccess.insert(access);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Unlike the other two insert overloads, this one uses OR ABORT. For example, if the second of
  // three rows conflicts with an existing row, the call throws and the first row is rolled back
  // too.
  @Override
  public void insert(final Access... access) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccess_1.insert(access);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose ticketId matches the argument, inside its own transaction.
  @Override
  public void delete(final Access access) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAccess.handle(access);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites all columns of the matching row inside its own transaction. If no row matches, the
  // call completes silently.
  @Override
  public void update(final Access access) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAccess.handle(access);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the update statement once for each element, all inside one transaction. A
  // failure on any element therefore undoes the updates already applied to earlier elements.
  @Override
  public void update(final List<? extends Access> access) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAccess.handleMultiple(access);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets the sincronizado flag on the row with the given ticketId. For example, sync=true and id=7
  // run the update with parameters 1 and 7. The values are bound before the transaction opens, and
  // the statement is released in the outer finally so later calls can reuse it even after a
  // failure.
  @Override
  public void markSynchronized(final boolean sync, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSynchronized.acquire();
    int _argIndex = 1;
    // The flag is encoded as 1 or 0, like the adapters do, so unsyncedAccesses sees the change.
    final int _tmp = sync ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // The count of affected rows is discarded, so an id that matches no row goes unnoticed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkSynchronized.release(_stmt);
    }
  }

  // Deletes every row whose flag matches the argument. true removes the rows already marked
  // synchronized, and false removes the pending ones.
  @Override
  public void deleteAccess(final boolean sync) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccess.acquire();
    int _argIndex = 1;
    final int _tmp = sync ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAccess.release(_stmt);
    }
  }

  // Blocking lookup by codigoIngreso. It returns the first matching row, or null when none
  // matches.
  @Override
  public Access getAccessByCode(final String code) {
    // COLLATE NOCASE makes the comparison ignore the case of ASCII letters, so "ab12" finds a row
    // stored as "AB12". Letters outside ASCII still compare exactly.
    final String _sql = "select * from Access where codigoIngreso=? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, code);
    __db.assertNotSuspendingTransaction();
    // The returned cursor must be closed, which the finally block below takes care of along with
    // releasing the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read, so the mapping does
      // not depend on the column order that select * returns. A column missing from the table
      // makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfAsiento = CursorUtil.getColumnIndexOrThrow(_cursor, "asiento");
      final int _cursorIndexOfCodigoExpedicion = CursorUtil.getColumnIndexOrThrow(_cursor, "codigoExpedicion");
      final int _cursorIndexOfCodigoIngreso = CursorUtil.getColumnIndexOrThrow(_cursor, "codigoIngreso");
      final int _cursorIndexOfDocumentoBeneficiario = CursorUtil.getColumnIndexOrThrow(_cursor, "documentoBeneficiario");
      final int _cursorIndexOfEstado = CursorUtil.getColumnIndexOrThrow(_cursor, "estado");
      final int _cursorIndexOfFechaHora = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaHora");
      final int _cursorIndexOfFila = CursorUtil.getColumnIndexOrThrow(_cursor, "fila");
      final int _cursorIndexOfHabilitacionControlId = CursorUtil.getColumnIndexOrThrow(_cursor, "habilitacionControlId");
      final int _cursorIndexOfFuncionId = CursorUtil.getColumnIndexOrThrow(_cursor, "funcionId");
      final int _cursorIndexOfNombreSector = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreSector");
      final int _cursorIndexOfUltimoDispositivo = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimoDispositivo");
      final int _cursorIndexOfNombreBeneficiario = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreBeneficiario");
      final int _cursorIndexOfSectorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectorId");
      final int _cursorIndexOfSocio = CursorUtil.getColumnIndexOrThrow(_cursor, "socio");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfTipoDocumentoBeneficario = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoDocumentoBeneficario");
      final int _cursorIndexOfUsuario = CursorUtil.getColumnIndexOrThrow(_cursor, "usuario");
      final int _cursorIndexOfSyncAcceso = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAcceso");
      final int _cursorIndexOfSincronizado = CursorUtil.getColumnIndexOrThrow(_cursor, "sincronizado");
      final Access _result;
      // Only the first row is read. If several rows share a code, this query has no ORDER BY, so
      // nothing fixes which one is returned.
      if(_cursor.moveToFirst()) {
        final String _tmpAsiento;
        if (_cursor.isNull(_cursorIndexOfAsiento)) {
          _tmpAsiento = null;
        } else {
          _tmpAsiento = _cursor.getString(_cursorIndexOfAsiento);
        }
        final String _tmpCodigoExpedicion;
        if (_cursor.isNull(_cursorIndexOfCodigoExpedicion)) {
          _tmpCodigoExpedicion = null;
        } else {
          _tmpCodigoExpedicion = _cursor.getString(_cursorIndexOfCodigoExpedicion);
        }
        final String _tmpCodigoIngreso;
        // Read without a null check, which matches the write side binding this column as non-null.
        _tmpCodigoIngreso = _cursor.getString(_cursorIndexOfCodigoIngreso);
        final String _tmpDocumentoBeneficiario;
        if (_cursor.isNull(_cursorIndexOfDocumentoBeneficiario)) {
          _tmpDocumentoBeneficiario = null;
        } else {
          _tmpDocumentoBeneficiario = _cursor.getString(_cursorIndexOfDocumentoBeneficiario);
        }
        final String _tmpEstado;
        _tmpEstado = _cursor.getString(_cursorIndexOfEstado);
        final long _tmpFechaHora;
        _tmpFechaHora = _cursor.getLong(_cursorIndexOfFechaHora);
        final String _tmpFila;
        if (_cursor.isNull(_cursorIndexOfFila)) {
          _tmpFila = null;
        } else {
          _tmpFila = _cursor.getString(_cursorIndexOfFila);
        }
        final int _tmpHabilitacionControlId;
        _tmpHabilitacionControlId = _cursor.getInt(_cursorIndexOfHabilitacionControlId);
        final int _tmpFuncionId;
        _tmpFuncionId = _cursor.getInt(_cursorIndexOfFuncionId);
        final String _tmpNombreSector;
        if (_cursor.isNull(_cursorIndexOfNombreSector)) {
          _tmpNombreSector = null;
        } else {
          _tmpNombreSector = _cursor.getString(_cursorIndexOfNombreSector);
        }
        final String _tmpUltimoDispositivo;
        if (_cursor.isNull(_cursorIndexOfUltimoDispositivo)) {
          _tmpUltimoDispositivo = null;
        } else {
          _tmpUltimoDispositivo = _cursor.getString(_cursorIndexOfUltimoDispositivo);
        }
        final String _tmpNombreBeneficiario;
        if (_cursor.isNull(_cursorIndexOfNombreBeneficiario)) {
          _tmpNombreBeneficiario = null;
        } else {
          _tmpNombreBeneficiario = _cursor.getString(_cursorIndexOfNombreBeneficiario);
        }
        final int _tmpSectorId;
        _tmpSectorId = _cursor.getInt(_cursorIndexOfSectorId);
        final boolean _tmpSocio;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSocio);
        // Any stored nonzero value reads as true. For example, 1 gives true and 0 gives false.
        _tmpSocio = _tmp != 0;
        final int _tmpTicketId;
        _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
        final String _tmpTipoDocumentoBeneficario;
        if (_cursor.isNull(_cursorIndexOfTipoDocumentoBeneficario)) {
          _tmpTipoDocumentoBeneficario = null;
        } else {
          _tmpTipoDocumentoBeneficario = _cursor.getString(_cursorIndexOfTipoDocumentoBeneficario);
        }
        final String _tmpUsuario;
        if (_cursor.isNull(_cursorIndexOfUsuario)) {
          _tmpUsuario = null;
        } else {
          _tmpUsuario = _cursor.getString(_cursorIndexOfUsuario);
        }
        final String _tmpSyncAcceso;
        if (_cursor.isNull(_cursorIndexOfSyncAcceso)) {
          _tmpSyncAcceso = null;
        } else {
          _tmpSyncAcceso = _cursor.getString(_cursorIndexOfSyncAcceso);
        }
        final boolean _tmpSincronizado;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSincronizado);
        _tmpSincronizado = _tmp_1 != 0;
        // The arguments follow the order of the Access constructor's parameters. Reordering the
        // entity's properties requires matching changes here and in every other reader.
        _result = new Access(_tmpAsiento,_tmpCodigoExpedicion,_tmpCodigoIngreso,_tmpDocumentoBeneficiario,_tmpEstado,_tmpFechaHora,_tmpFila,_tmpHabilitacionControlId,_tmpFuncionId,_tmpNombreSector,_tmpUltimoDispositivo,_tmpNombreBeneficiario,_tmpSectorId,_tmpSocio,_tmpTicketId,_tmpTipoDocumentoBeneficario,_tmpUsuario,_tmpSyncAcceso,_tmpSincronizado);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws. After release, the
      // RoomSQLiteQuery returns to Room's shared pool and must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable lookup by ticketId. The query object is acquired once and reused every time the
  // tracker re-runs the callable, which is why it is released in finalize rather than after each
  // run.
  @Override
  public LiveData<Access> getAccessbyId(final int id) {
    final String _sql = "select * from Access where ticketId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Naming "Access" means any write to that table triggers a recomputation, even a write to a
    // row with another ticketId. The false flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Access"}, false, new Callable<Access>() {
      @Override
      public Access call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAsiento = CursorUtil.getColumnIndexOrThrow(_cursor, "asiento");
          final int _cursorIndexOfCodigoExpedicion = CursorUtil.getColumnIndexOrThrow(_cursor, "codigoExpedicion");
          final int _cursorIndexOfCodigoIngreso = CursorUtil.getColumnIndexOrThrow(_cursor, "codigoIngreso");
          final int _cursorIndexOfDocumentoBeneficiario = CursorUtil.getColumnIndexOrThrow(_cursor, "documentoBeneficiario");
          final int _cursorIndexOfEstado = CursorUtil.getColumnIndexOrThrow(_cursor, "estado");
          final int _cursorIndexOfFechaHora = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaHora");
          final int _cursorIndexOfFila = CursorUtil.getColumnIndexOrThrow(_cursor, "fila");
          final int _cursorIndexOfHabilitacionControlId = CursorUtil.getColumnIndexOrThrow(_cursor, "habilitacionControlId");
          final int _cursorIndexOfFuncionId = CursorUtil.getColumnIndexOrThrow(_cursor, "funcionId");
          final int _cursorIndexOfNombreSector = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreSector");
          final int _cursorIndexOfUltimoDispositivo = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimoDispositivo");
          final int _cursorIndexOfNombreBeneficiario = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreBeneficiario");
          final int _cursorIndexOfSectorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectorId");
          final int _cursorIndexOfSocio = CursorUtil.getColumnIndexOrThrow(_cursor, "socio");
          final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
          final int _cursorIndexOfTipoDocumentoBeneficario = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoDocumentoBeneficario");
          final int _cursorIndexOfUsuario = CursorUtil.getColumnIndexOrThrow(_cursor, "usuario");
          final int _cursorIndexOfSyncAcceso = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAcceso");
          final int _cursorIndexOfSincronizado = CursorUtil.getColumnIndexOrThrow(_cursor, "sincronizado");
          final Access _result;
          // When no row has the id, the LiveData emits null instead of throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpAsiento;
            if (_cursor.isNull(_cursorIndexOfAsiento)) {
              _tmpAsiento = null;
            } else {
              _tmpAsiento = _cursor.getString(_cursorIndexOfAsiento);
            }
            final String _tmpCodigoExpedicion;
            if (_cursor.isNull(_cursorIndexOfCodigoExpedicion)) {
              _tmpCodigoExpedicion = null;
            } else {
              _tmpCodigoExpedicion = _cursor.getString(_cursorIndexOfCodigoExpedicion);
            }
            final String _tmpCodigoIngreso;
            _tmpCodigoIngreso = _cursor.getString(_cursorIndexOfCodigoIngreso);
            final String _tmpDocumentoBeneficiario;
            if (_cursor.isNull(_cursorIndexOfDocumentoBeneficiario)) {
              _tmpDocumentoBeneficiario = null;
            } else {
              _tmpDocumentoBeneficiario = _cursor.getString(_cursorIndexOfDocumentoBeneficiario);
            }
            final String _tmpEstado;
            _tmpEstado = _cursor.getString(_cursorIndexOfEstado);
            final long _tmpFechaHora;
            _tmpFechaHora = _cursor.getLong(_cursorIndexOfFechaHora);
            final String _tmpFila;
            if (_cursor.isNull(_cursorIndexOfFila)) {
              _tmpFila = null;
            } else {
              _tmpFila = _cursor.getString(_cursorIndexOfFila);
            }
            final int _tmpHabilitacionControlId;
            _tmpHabilitacionControlId = _cursor.getInt(_cursorIndexOfHabilitacionControlId);
            final int _tmpFuncionId;
            _tmpFuncionId = _cursor.getInt(_cursorIndexOfFuncionId);
            final String _tmpNombreSector;
            if (_cursor.isNull(_cursorIndexOfNombreSector)) {
              _tmpNombreSector = null;
            } else {
              _tmpNombreSector = _cursor.getString(_cursorIndexOfNombreSector);
            }
            final String _tmpUltimoDispositivo;
            if (_cursor.isNull(_cursorIndexOfUltimoDispositivo)) {
              _tmpUltimoDispositivo = null;
            } else {
              _tmpUltimoDispositivo = _cursor.getString(_cursorIndexOfUltimoDispositivo);
            }
            final String _tmpNombreBeneficiario;
            if (_cursor.isNull(_cursorIndexOfNombreBeneficiario)) {
              _tmpNombreBeneficiario = null;
            } else {
              _tmpNombreBeneficiario = _cursor.getString(_cursorIndexOfNombreBeneficiario);
            }
            final int _tmpSectorId;
            _tmpSectorId = _cursor.getInt(_cursorIndexOfSectorId);
            final boolean _tmpSocio;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSocio);
            _tmpSocio = _tmp != 0;
            final int _tmpTicketId;
            _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
            final String _tmpTipoDocumentoBeneficario;
            if (_cursor.isNull(_cursorIndexOfTipoDocumentoBeneficario)) {
              _tmpTipoDocumentoBeneficario = null;
            } else {
              _tmpTipoDocumentoBeneficario = _cursor.getString(_cursorIndexOfTipoDocumentoBeneficario);
            }
            final String _tmpUsuario;
            if (_cursor.isNull(_cursorIndexOfUsuario)) {
              _tmpUsuario = null;
            } else {
              _tmpUsuario = _cursor.getString(_cursorIndexOfUsuario);
            }
            final String _tmpSyncAcceso;
            if (_cursor.isNull(_cursorIndexOfSyncAcceso)) {
              _tmpSyncAcceso = null;
            } else {
              _tmpSyncAcceso = _cursor.getString(_cursorIndexOfSyncAcceso);
            }
            final boolean _tmpSincronizado;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSincronizado);
            _tmpSincronizado = _tmp_1 != 0;
            _result = new Access(_tmpAsiento,_tmpCodigoExpedicion,_tmpCodigoIngreso,_tmpDocumentoBeneficiario,_tmpEstado,_tmpFechaHora,_tmpFila,_tmpHabilitacionControlId,_tmpFuncionId,_tmpNombreSector,_tmpUltimoDispositivo,_tmpNombreBeneficiario,_tmpSectorId,_tmpSocio,_tmpTicketId,_tmpTipoDocumentoBeneficario,_tmpUsuario,_tmpSyncAcceso,_tmpSincronizado);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The bound query is kept for the next re-run.
          _cursor.close();
        }
      }

      // The pooled query is returned once the callable itself is garbage-collected, which is the
      // only point where no more re-runs can happen.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable row count of the whole table. count(*) always yields exactly one row, so the
  // emitted value is the count itself, for example 0 on an empty table. It is recomputed after
  // every change to Access.
  @Override
  public LiveData<Integer> getQty() {
    final String _sql = "select count(*) from Access";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Access"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // The null branches guard reading column 0, but for count(*) the value in that column
            // is the integer count.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of the whole table. With no ORDER BY, the list order is whatever SQLite returns.
  @Override
  public List<Access> getAccess() {
    final String _sql = "select * from Access";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAsiento = CursorUtil.getColumnIndexOrThrow(_cursor, "asiento");
      final int _cursorIndexOfCodigoExpedicion = CursorUtil.getColumnIndexOrThrow(_cursor, "codigoExpedicion");
      final int _cursorIndexOfCodigoIngreso = CursorUtil.getColumnIndexOrThrow(_cursor, "codigoIngreso");
      final int _cursorIndexOfDocumentoBeneficiario = CursorUtil.getColumnIndexOrThrow(_cursor, "documentoBeneficiario");
      final int _cursorIndexOfEstado = CursorUtil.getColumnIndexOrThrow(_cursor, "estado");
      final int _cursorIndexOfFechaHora = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaHora");
      final int _cursorIndexOfFila = CursorUtil.getColumnIndexOrThrow(_cursor, "fila");
      final int _cursorIndexOfHabilitacionControlId = CursorUtil.getColumnIndexOrThrow(_cursor, "habilitacionControlId");
      final int _cursorIndexOfFuncionId = CursorUtil.getColumnIndexOrThrow(_cursor, "funcionId");
      final int _cursorIndexOfNombreSector = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreSector");
      final int _cursorIndexOfUltimoDispositivo = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimoDispositivo");
      final int _cursorIndexOfNombreBeneficiario = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreBeneficiario");
      final int _cursorIndexOfSectorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectorId");
      final int _cursorIndexOfSocio = CursorUtil.getColumnIndexOrThrow(_cursor, "socio");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfTipoDocumentoBeneficario = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoDocumentoBeneficario");
      final int _cursorIndexOfUsuario = CursorUtil.getColumnIndexOrThrow(_cursor, "usuario");
      final int _cursorIndexOfSyncAcceso = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAcceso");
      final int _cursorIndexOfSincronizado = CursorUtil.getColumnIndexOrThrow(_cursor, "sincronizado");
      // Presizing to the cursor's row count avoids regrowing the list while rows are added.
      final List<Access> _result = new ArrayList<Access>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once. An empty table
      // yields an empty list, not null.
      while(_cursor.moveToNext()) {
        final Access _item;
        final String _tmpAsiento;
        if (_cursor.isNull(_cursorIndexOfAsiento)) {
          _tmpAsiento = null;
        } else {
          _tmpAsiento = _cursor.getString(_cursorIndexOfAsiento);
        }
        final String _tmpCodigoExpedicion;
        if (_cursor.isNull(_cursorIndexOfCodigoExpedicion)) {
          _tmpCodigoExpedicion = null;
        } else {
          _tmpCodigoExpedicion = _cursor.getString(_cursorIndexOfCodigoExpedicion);
        }
        final String _tmpCodigoIngreso;
        _tmpCodigoIngreso = _cursor.getString(_cursorIndexOfCodigoIngreso);
        final String _tmpDocumentoBeneficiario;
        if (_cursor.isNull(_cursorIndexOfDocumentoBeneficiario)) {
          _tmpDocumentoBeneficiario = null;
        } else {
          _tmpDocumentoBeneficiario = _cursor.getString(_cursorIndexOfDocumentoBeneficiario);
        }
        final String _tmpEstado;
        _tmpEstado = _cursor.getString(_cursorIndexOfEstado);
        final long _tmpFechaHora;
        _tmpFechaHora = _cursor.getLong(_cursorIndexOfFechaHora);
        final String _tmpFila;
        if (_cursor.isNull(_cursorIndexOfFila)) {
          _tmpFila = null;
        } else {
          _tmpFila = _cursor.getString(_cursorIndexOfFila);
        }
        final int _tmpHabilitacionControlId;
        _tmpHabilitacionControlId = _cursor.getInt(_cursorIndexOfHabilitacionControlId);
        final int _tmpFuncionId;
        _tmpFuncionId = _cursor.getInt(_cursorIndexOfFuncionId);
        final String _tmpNombreSector;
        if (_cursor.isNull(_cursorIndexOfNombreSector)) {
          _tmpNombreSector = null;
        } else {
          _tmpNombreSector = _cursor.getString(_cursorIndexOfNombreSector);
        }
        final String _tmpUltimoDispositivo;
        if (_cursor.isNull(_cursorIndexOfUltimoDispositivo)) {
          _tmpUltimoDispositivo = null;
        } else {
          _tmpUltimoDispositivo = _cursor.getString(_cursorIndexOfUltimoDispositivo);
        }
        final String _tmpNombreBeneficiario;
        if (_cursor.isNull(_cursorIndexOfNombreBeneficiario)) {
          _tmpNombreBeneficiario = null;
        } else {
          _tmpNombreBeneficiario = _cursor.getString(_cursorIndexOfNombreBeneficiario);
        }
        final int _tmpSectorId;
        _tmpSectorId = _cursor.getInt(_cursorIndexOfSectorId);
        final boolean _tmpSocio;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSocio);
        _tmpSocio = _tmp != 0;
        final int _tmpTicketId;
        _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
        final String _tmpTipoDocumentoBeneficario;
        if (_cursor.isNull(_cursorIndexOfTipoDocumentoBeneficario)) {
          _tmpTipoDocumentoBeneficario = null;
        } else {
          _tmpTipoDocumentoBeneficario = _cursor.getString(_cursorIndexOfTipoDocumentoBeneficario);
        }
        final String _tmpUsuario;
        if (_cursor.isNull(_cursorIndexOfUsuario)) {
          _tmpUsuario = null;
        } else {
          _tmpUsuario = _cursor.getString(_cursorIndexOfUsuario);
        }
        final String _tmpSyncAcceso;
        if (_cursor.isNull(_cursorIndexOfSyncAcceso)) {
          _tmpSyncAcceso = null;
        } else {
          _tmpSyncAcceso = _cursor.getString(_cursorIndexOfSyncAcceso);
        }
        final boolean _tmpSincronizado;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSincronizado);
        _tmpSincronizado = _tmp_1 != 0;
        // Each Access is built from the same column mapping as the single-row readers, so a change
        // to the entity must be made in all four places.
        _item = new Access(_tmpAsiento,_tmpCodigoExpedicion,_tmpCodigoIngreso,_tmpDocumentoBeneficiario,_tmpEstado,_tmpFechaHora,_tmpFila,_tmpHabilitacionControlId,_tmpFuncionId,_tmpNombreSector,_tmpUltimoDispositivo,_tmpNombreBeneficiario,_tmpSectorId,_tmpSocio,_tmpTicketId,_tmpTipoDocumentoBeneficario,_tmpUsuario,_tmpSyncAcceso,_tmpSincronizado);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable count of rows whose estado equals the argument exactly. No collation is given, so
  // the comparison is case-sensitive, and "ingresado" does not match "INGRESADO". The count is
  // recomputed on every change to Access.
  @Override
  public LiveData<Integer> quantityIn(final String state) {
    final String _sql = "select count(*) from Access where estado=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The state is bound once, when the LiveData is created. Observing a different state needs a
    // new call.
    _statement.bindString(_argIndex, state);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Access"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Access> unsyncedAccesses() {
    // The literal 0 matches rows written with sincronizado false. A row leaves this result once
    // markSynchronized sets its flag to true.
    final String _sql = "select * from Access where sincronizado=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Blocking read with the same per-row mapping as getAccess, limited to unsynchronized rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAsiento = CursorUtil.getColumnIndexOrThrow(_cursor, "asiento");
      final int _cursorIndexOfCodigoExpedicion = CursorUtil.getColumnIndexOrThrow(_cursor, "codigoExpedicion");
      final int _cursorIndexOfCodigoIngreso = CursorUtil.getColumnIndexOrThrow(_cursor, "codigoIngreso");
      final int _cursorIndexOfDocumentoBeneficiario = CursorUtil.getColumnIndexOrThrow(_cursor, "documentoBeneficiario");
      final int _cursorIndexOfEstado = CursorUtil.getColumnIndexOrThrow(_cursor, "estado");
      final int _cursorIndexOfFechaHora = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaHora");
      final int _cursorIndexOfFila = CursorUtil.getColumnIndexOrThrow(_cursor, "fila");
      final int _cursorIndexOfHabilitacionControlId = CursorUtil.getColumnIndexOrThrow(_cursor, "habilitacionControlId");
      final int _cursorIndexOfFuncionId = CursorUtil.getColumnIndexOrThrow(_cursor, "funcionId");
      final int _cursorIndexOfNombreSector = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreSector");
      final int _cursorIndexOfUltimoDispositivo = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimoDispositivo");
      final int _cursorIndexOfNombreBeneficiario = CursorUtil.getColumnIndexOrThrow(_cursor, "nombreBeneficiario");
      final int _cursorIndexOfSectorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectorId");
      final int _cursorIndexOfSocio = CursorUtil.getColumnIndexOrThrow(_cursor, "socio");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfTipoDocumentoBeneficario = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoDocumentoBeneficario");
      final int _cursorIndexOfUsuario = CursorUtil.getColumnIndexOrThrow(_cursor, "usuario");
      final int _cursorIndexOfSyncAcceso = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAcceso");
      final int _cursorIndexOfSincronizado = CursorUtil.getColumnIndexOrThrow(_cursor, "sincronizado");
      // Sized from the cursor, and empty when every row is synchronized.
      final List<Access> _result = new ArrayList<Access>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Access _item;
        final String _tmpAsiento;
        if (_cursor.isNull(_cursorIndexOfAsiento)) {
          _tmpAsiento = null;
        } else {
          _tmpAsiento = _cursor.getString(_cursorIndexOfAsiento);
        }
        final String _tmpCodigoExpedicion;
        if (_cursor.isNull(_cursorIndexOfCodigoExpedicion)) {
          _tmpCodigoExpedicion = null;
        } else {
          _tmpCodigoExpedicion = _cursor.getString(_cursorIndexOfCodigoExpedicion);
        }
        final String _tmpCodigoIngreso;
        _tmpCodigoIngreso = _cursor.getString(_cursorIndexOfCodigoIngreso);
        final String _tmpDocumentoBeneficiario;
        if (_cursor.isNull(_cursorIndexOfDocumentoBeneficiario)) {
          _tmpDocumentoBeneficiario = null;
        } else {
          _tmpDocumentoBeneficiario = _cursor.getString(_cursorIndexOfDocumentoBeneficiario);
        }
        final String _tmpEstado;
        _tmpEstado = _cursor.getString(_cursorIndexOfEstado);
        final long _tmpFechaHora;
        _tmpFechaHora = _cursor.getLong(_cursorIndexOfFechaHora);
        final String _tmpFila;
        if (_cursor.isNull(_cursorIndexOfFila)) {
          _tmpFila = null;
        } else {
          _tmpFila = _cursor.getString(_cursorIndexOfFila);
        }
        final int _tmpHabilitacionControlId;
        _tmpHabilitacionControlId = _cursor.getInt(_cursorIndexOfHabilitacionControlId);
        final int _tmpFuncionId;
        _tmpFuncionId = _cursor.getInt(_cursorIndexOfFuncionId);
        final String _tmpNombreSector;
        if (_cursor.isNull(_cursorIndexOfNombreSector)) {
          _tmpNombreSector = null;
        } else {
          _tmpNombreSector = _cursor.getString(_cursorIndexOfNombreSector);
        }
        final String _tmpUltimoDispositivo;
        if (_cursor.isNull(_cursorIndexOfUltimoDispositivo)) {
          _tmpUltimoDispositivo = null;
        } else {
          _tmpUltimoDispositivo = _cursor.getString(_cursorIndexOfUltimoDispositivo);
        }
        final String _tmpNombreBeneficiario;
        if (_cursor.isNull(_cursorIndexOfNombreBeneficiario)) {
          _tmpNombreBeneficiario = null;
        } else {
          _tmpNombreBeneficiario = _cursor.getString(_cursorIndexOfNombreBeneficiario);
        }
        final int _tmpSectorId;
        _tmpSectorId = _cursor.getInt(_cursorIndexOfSectorId);
        final boolean _tmpSocio;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSocio);
        _tmpSocio = _tmp != 0;
        final int _tmpTicketId;
        _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
        final String _tmpTipoDocumentoBeneficario;
        if (_cursor.isNull(_cursorIndexOfTipoDocumentoBeneficario)) {
          _tmpTipoDocumentoBeneficario = null;
        } else {
          _tmpTipoDocumentoBeneficario = _cursor.getString(_cursorIndexOfTipoDocumentoBeneficario);
        }
        final String _tmpUsuario;
        if (_cursor.isNull(_cursorIndexOfUsuario)) {
          _tmpUsuario = null;
        } else {
          _tmpUsuario = _cursor.getString(_cursorIndexOfUsuario);
        }
        final String _tmpSyncAcceso;
        if (_cursor.isNull(_cursorIndexOfSyncAcceso)) {
          _tmpSyncAcceso = null;
        } else {
          _tmpSyncAcceso = _cursor.getString(_cursorIndexOfSyncAcceso);
        }
        final boolean _tmpSincronizado;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSincronizado);
        _tmpSincronizado = _tmp_1 != 0;
        _item = new Access(_tmpAsiento,_tmpCodigoExpedicion,_tmpCodigoIngreso,_tmpDocumentoBeneficiario,_tmpEstado,_tmpFechaHora,_tmpFila,_tmpHabilitacionControlId,_tmpFuncionId,_tmpNombreSector,_tmpUltimoDispositivo,_tmpNombreBeneficiario,_tmpSectorId,_tmpSocio,_tmpTicketId,_tmpTipoDocumentoBeneficario,_tmpUsuario,_tmpSyncAcceso,_tmpSincronizado);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Flow of the number of rows that have estado 'INGRESADO', ultimoDispositivo equal to the
  // device, and a habilitacionControlId in the given list. The SQL is assembled at call time
  // because the IN list needs one placeholder per element.
  @Override
  public Flow<Integer> getBurntEntries(final String device, final List<Integer> enablements) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The count is wrapped in an outer select so the query always returns exactly one row holding
    // the number.
    _stringBuilder.append("select (select count(*) from Access where");
    _stringBuilder.append(" ");
    _stringBuilder.append("estado = 'INGRESADO' and ultimoDispositivo = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    _stringBuilder.append("and habilitacionControlId in (");
    final int _inputSize = enablements.size();
    // One placeholder is written for each list element. For example, three ids produce "in
    // (?,?,?))". An empty list leaves the parentheses empty and binds only the device.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    // The device takes one parameter and each id takes one. For example, three ids give 4
    // arguments: the device at position 1 and the ids at 2, 3 and 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, device);
    _argIndex = 2;
    // Each Integer is unboxed while binding, so a null element throws NullPointerException here,
    // before the Flow is returned.
    for (int _item : enablements) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The false flag runs the query outside a transaction. The Flow runs it again and emits a new
    // count each time the Access table changes.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Access"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // If the cursor has no row, the Flow emits 0 instead of null, which keeps the emitted
            // Integer non-null.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every re-run of the Flow, so it is released only when this callable
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, meaning no type converters are needed. Every Access column maps
  // directly to a string, a number, or a boolean stored as 0 or 1.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
