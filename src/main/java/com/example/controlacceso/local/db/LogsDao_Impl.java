/*
 * Maps LogDto objects to rows of the SQLite table Logs and back through the Room runtime. Four
 * statement adapters are built once in the constructor on the shared RoomDatabase, and every write
 * method wraps one adapter call in its own transaction. Reads bind arguments into a pooled
 * RoomSQLiteQuery and rebuild each cursor row as a LogDto by reading all fifteen columns by name.
 * inByThisPDA returns LiveData that runs its query again whenever Logs changes, while getLogs
 * queries once on the calling thread.
 */
package com.example.controlacceso.local.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class LogsDao_Impl implements LogsDao {
  /**
   * Database shared by all four adapters and both queries; every transaction and cursor in this
   * class goes through it.
   */
  private final RoomDatabase db;

  /**
   * Insert adapter with replace-on-conflict, used by the single-item and List overloads of insert.
   */
  private final EntityInsertionAdapter<LogDto> __insertionAdapterOfLogDto;

  /**
   * Insert adapter with abort-on-conflict, used only by the varargs overload of insert.
   */
  private final EntityInsertionAdapter<LogDto> __insertionAdapterOfLogDto_1;

  /**
   * Deletes by primary key alone, so only the id of the passed LogDto matters.
   */
  private final EntityDeletionOrUpdateAdapter<LogDto> __deletionAdapterOfLogDto;

  /**
   * Rewrites every column of the row whose id matches the LogDto.
   */
  private final EntityDeletionOrUpdateAdapter<LogDto> __updateAdapterOfLogDto;

  /**
   * The adapters must be built here before any DAO method runs, because each one compiles its SQL
   * against this database.
   */
  public LogsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE removes any existing row that conflicts on a unique key and writes the new
    // one, so inserting a LogDto whose id is already stored overwrites that row instead of
    // failing.
    this.__insertionAdapterOfLogDto = new EntityInsertionAdapter<LogDto>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a LogDto built with id 0 reaches the table
        // with no explicit key; any other id, such as 7, is written as 7.
        return "INSERT OR REPLACE INTO `Logs` (`id`,`ticketId`,`fecha`,`habilitacionControlId`,`usuario`,`identificadorDispositivo`,`codigo8`,`error`,`mensaje`,`tipodeError`,`demora`,`operacion`,`modo`,`sincronizado`,`estadoAcceso`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the fifteen fields in the column order of the INSERT text. Only usuario,
      // identificadorDispositivo and tipodeError are checked for null and bound as NULL; the other
      // text fields go straight to bindString, so callers must fill them.
      @Override
      protected void bind(SupportSQLiteStatement stmt, LogDto value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getTicketId());
        stmt.bindString(3, value.getFecha());
        stmt.bindString(4, value.getHabilitacionControlId());
        if (value.getUsuario() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsuario());
        }
        if (value.getIdentificadorDispositivo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIdentificadorDispositivo());
        }
        stmt.bindString(7, value.getCodigo8());
        final int _tmp;
        // SQLite has no boolean type, so error is stored as 1 for true and 0 for false; the
        // readers below turn any non-zero value back into true.
        _tmp = value.getError() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindString(9, value.getMensaje());
        if (value.getTipodeError() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTipodeError());
        }
        stmt.bindString(11, value.getDemora());
        stmt.bindString(12, value.getOperacion());
        stmt.bindString(13, value.getModo());
        final int _tmp_1;
        _tmp_1 = value.getSincronizado() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        stmt.bindString(15, value.getEstadoAcceso());
      }
    };
    // Same columns and binding as the replace adapter, but INSERT OR ABORT makes a conflicting row
    // fail the statement and leaves the existing row untouched.
    this.__insertionAdapterOfLogDto_1 = new EntityInsertionAdapter<LogDto>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `Logs` (`id`,`ticketId`,`fecha`,`habilitacionControlId`,`usuario`,`identificadorDispositivo`,`codigo8`,`error`,`mensaje`,`tipodeError`,`demora`,`operacion`,`modo`,`sincronizado`,`estadoAcceso`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LogDto value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getTicketId());
        stmt.bindString(3, value.getFecha());
        stmt.bindString(4, value.getHabilitacionControlId());
        if (value.getUsuario() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsuario());
        }
        if (value.getIdentificadorDispositivo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIdentificadorDispositivo());
        }
        stmt.bindString(7, value.getCodigo8());
        final int _tmp;
        _tmp = value.getError() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindString(9, value.getMensaje());
        if (value.getTipodeError() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTipodeError());
        }
        stmt.bindString(11, value.getDemora());
        stmt.bindString(12, value.getOperacion());
        stmt.bindString(13, value.getModo());
        final int _tmp_1;
        _tmp_1 = value.getSincronizado() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        stmt.bindString(15, value.getEstadoAcceso());
      }
    };
    // Only the key is bound, so a LogDto whose other fields differ from the stored row still
    // deletes it; an id with no matching row deletes nothing and raises no error.
    this.__deletionAdapterOfLogDto = new EntityDeletionOrUpdateAdapter<LogDto>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Logs` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LogDto value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // UPDATE OR ABORT fails the statement on a constraint violation instead of replacing other
    // rows.
    this.__updateAdapterOfLogDto = new EntityDeletionOrUpdateAdapter<LogDto>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `Logs` SET `id` = ?,`ticketId` = ?,`fecha` = ?,`habilitacionControlId` = ?,`usuario` = ?,`identificadorDispositivo` = ?,`codigo8` = ?,`error` = ?,`mensaje` = ?,`tipodeError` = ?,`demora` = ?,`operacion` = ?,`modo` = ?,`sincronizado` = ?,`estadoAcceso` = ? WHERE `id` = ?";
      }

      // Parameter 1 sets id and parameter 16 selects the row by the same id, so the key is
      // rewritten with the value it already has and the row to change is found by the LogDto's
      // current id.
      @Override
      protected void bind(SupportSQLiteStatement stmt, LogDto value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getTicketId());
        stmt.bindString(3, value.getFecha());
        stmt.bindString(4, value.getHabilitacionControlId());
        if (value.getUsuario() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsuario());
        }
        if (value.getIdentificadorDispositivo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIdentificadorDispositivo());
        }
        stmt.bindString(7, value.getCodigo8());
        final int _tmp;
        _tmp = value.getError() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindString(9, value.getMensaje());
        if (value.getTipodeError() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTipodeError());
        }
        stmt.bindString(11, value.getDemora());
        stmt.bindString(12, value.getOperacion());
        stmt.bindString(13, value.getModo());
        final int _tmp_1;
        _tmp_1 = value.getSincronizado() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        stmt.bindString(15, value.getEstadoAcceso());
        stmt.bindLong(16, value.getId());
      }
    };
  }

  /**
   * Each write follows the same pattern: refuse to run inside a suspending transaction, begin, run
   * the adapter, mark success, and end in finally. If the adapter throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the work back.
   */
  @Override
  public void insert(final LogDto item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfLogDto.insert(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * The whole list goes into one transaction with replace-on-conflict, so either every item is
   * written or, on an exception, none is.
   */
  @Override
  public void insert(final List<? extends LogDto> items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfLogDto.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Unlike the other two overloads this one uses the abort adapter, so a conflicting item throws
   * and rolls back every item of the call.
   */
  @Override
  public void insert(final LogDto... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfLogDto_1.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes the row with the item's id inside a transaction; no row is removed if none has that
   * id.
   */
  @Override
  public void delete(final LogDto item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfLogDto.handle(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * All rows are deleted in one transaction, so a failure partway through keeps every row of the
   * list.
   */
  @Override
  public void deleteLogs(final List<LogDto> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfLogDto.handleMultiple(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Updates the row matched by item's id; if no row has that id, nothing changes.
   */
  @Override
  public void update(final LogDto item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfLogDto.handle(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Applies every update in one transaction, committing all of them or none.
   */
  @Override
  public void update(final List<? extends LogDto> items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfLogDto.handleMultiple(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Finds a row with the given operation and ticket that has no tipodeError, wrapped in LiveData
   * that the invalidation tracker refreshes each time Logs is written.
   */
  @Override
  public LiveData<LogDto> inByThisPDA(final String ticketId, final String operacion) {
    final String _sql = "select * from Logs where operacion =? and ticketId =? and tipodeError is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound in the order they appear in the SQL, not the order of the parameters:
    // operacion is placeholder 1 and ticketId is placeholder 2.
    _statement.bindString(_argIndex, operacion);
    _argIndex = 2;
    _statement.bindString(_argIndex, ticketId);
    // The false flag runs the callable outside a transaction; the single table name tells the
    // tracker that only changes to Logs trigger a new query.
    return db.getInvalidationTracker().createLiveData(new String[]{"Logs"}, false, new Callable<LogDto>() {
      @Override
      public LogDto call() throws Exception {
        // The same bound statement is reused on every refresh, so its arguments stay as they were
        // when the LiveData was created.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails if a column is missing from the result, so a schema
          // without any of these fifteen names breaks the read rather than yielding defaults.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
          final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
          final int _cursorIndexOfHabilitacionControlId = CursorUtil.getColumnIndexOrThrow(_cursor, "habilitacionControlId");
          final int _cursorIndexOfUsuario = CursorUtil.getColumnIndexOrThrow(_cursor, "usuario");
          final int _cursorIndexOfIdentificadorDispositivo = CursorUtil.getColumnIndexOrThrow(_cursor, "identificadorDispositivo");
          final int _cursorIndexOfCodigo8 = CursorUtil.getColumnIndexOrThrow(_cursor, "codigo8");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfMensaje = CursorUtil.getColumnIndexOrThrow(_cursor, "mensaje");
          final int _cursorIndexOfTipodeError = CursorUtil.getColumnIndexOrThrow(_cursor, "tipodeError");
          final int _cursorIndexOfDemora = CursorUtil.getColumnIndexOrThrow(_cursor, "demora");
          final int _cursorIndexOfOperacion = CursorUtil.getColumnIndexOrThrow(_cursor, "operacion");
          final int _cursorIndexOfModo = CursorUtil.getColumnIndexOrThrow(_cursor, "modo");
          final int _cursorIndexOfSincronizado = CursorUtil.getColumnIndexOrThrow(_cursor, "sincronizado");
          final int _cursorIndexOfEstadoAcceso = CursorUtil.getColumnIndexOrThrow(_cursor, "estadoAcceso");
          final LogDto _result;
          // Only the first row is used. The SQL has no ORDER BY, so when several rows match, which
          // one comes back is not fixed; when none match the LiveData receives null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTicketId;
            _tmpTicketId = _cursor.getString(_cursorIndexOfTicketId);
            final String _tmpFecha;
            _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
            final String _tmpHabilitacionControlId;
            _tmpHabilitacionControlId = _cursor.getString(_cursorIndexOfHabilitacionControlId);
            final String _tmpUsuario;
            if (_cursor.isNull(_cursorIndexOfUsuario)) {
              _tmpUsuario = null;
            } else {
              _tmpUsuario = _cursor.getString(_cursorIndexOfUsuario);
            }
            final String _tmpIdentificadorDispositivo;
            if (_cursor.isNull(_cursorIndexOfIdentificadorDispositivo)) {
              _tmpIdentificadorDispositivo = null;
            } else {
              _tmpIdentificadorDispositivo = _cursor.getString(_cursorIndexOfIdentificadorDispositivo);
            }
            final String _tmpCodigo8;
            _tmpCodigo8 = _cursor.getString(_cursorIndexOfCodigo8);
            final boolean _tmpError;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfError);
            _tmpError = _tmp != 0;
            final String _tmpMensaje;
            _tmpMensaje = _cursor.getString(_cursorIndexOfMensaje);
            final String _tmpTipodeError;
            if (_cursor.isNull(_cursorIndexOfTipodeError)) {
              _tmpTipodeError = null;
            } else {
              _tmpTipodeError = _cursor.getString(_cursorIndexOfTipodeError);
            }
            final String _tmpDemora;
            _tmpDemora = _cursor.getString(_cursorIndexOfDemora);
            final String _tmpOperacion;
            _tmpOperacion = _cursor.getString(_cursorIndexOfOperacion);
            final String _tmpModo;
            _tmpModo = _cursor.getString(_cursorIndexOfModo);
            final boolean _tmpSincronizado;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSincronizado);
            _tmpSincronizado = _tmp_1 != 0;
            final String _tmpEstadoAcceso;
            _tmpEstadoAcceso = _cursor.getString(_cursorIndexOfEstadoAcceso);
            _result = new LogDto(_tmpId,_tmpTicketId,_tmpFecha,_tmpHabilitacionControlId,_tmpUsuario,_tmpIdentificadorDispositivo,_tmpCodigo8,_tmpError,_tmpMensaje,_tmpTipodeError,_tmpDemora,_tmpOperacion,_tmpModo,_tmpSincronizado,_tmpEstadoAcceso);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays in use across refreshes, so it is returned to the pool only when the
      // callable itself is collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads up to cantLimit rows synchronously on the calling thread, with no ORDER BY, so which
   * rows come back is not fixed. A limit of 0 gives an empty list, and in SQLite a negative LIMIT
   * means no limit, so -1 returns every row.
   */
  @Override
  public List<LogDto> getLogs(final int cantLimit) {
    final String _sql = "select * from Logs limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cantLimit);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
      final int _cursorIndexOfHabilitacionControlId = CursorUtil.getColumnIndexOrThrow(_cursor, "habilitacionControlId");
      final int _cursorIndexOfUsuario = CursorUtil.getColumnIndexOrThrow(_cursor, "usuario");
      final int _cursorIndexOfIdentificadorDispositivo = CursorUtil.getColumnIndexOrThrow(_cursor, "identificadorDispositivo");
      final int _cursorIndexOfCodigo8 = CursorUtil.getColumnIndexOrThrow(_cursor, "codigo8");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfMensaje = CursorUtil.getColumnIndexOrThrow(_cursor, "mensaje");
      final int _cursorIndexOfTipodeError = CursorUtil.getColumnIndexOrThrow(_cursor, "tipodeError");
      final int _cursorIndexOfDemora = CursorUtil.getColumnIndexOrThrow(_cursor, "demora");
      final int _cursorIndexOfOperacion = CursorUtil.getColumnIndexOrThrow(_cursor, "operacion");
      final int _cursorIndexOfModo = CursorUtil.getColumnIndexOrThrow(_cursor, "modo");
      final int _cursorIndexOfSincronizado = CursorUtil.getColumnIndexOrThrow(_cursor, "sincronizado");
      final int _cursorIndexOfEstadoAcceso = CursorUtil.getColumnIndexOrThrow(_cursor, "estadoAcceso");
      // The list is sized from the cursor's row count, so it holds exactly the rows read and never
      // grows.
      final List<LogDto> _result = new ArrayList<LogDto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LogDto _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTicketId;
        _tmpTicketId = _cursor.getString(_cursorIndexOfTicketId);
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final String _tmpHabilitacionControlId;
        _tmpHabilitacionControlId = _cursor.getString(_cursorIndexOfHabilitacionControlId);
        final String _tmpUsuario;
        // Nullable columns are tested with isNull first so that NULL stays null in the LogDto
        // rather than being read as a value.
        if (_cursor.isNull(_cursorIndexOfUsuario)) {
          _tmpUsuario = null;
        } else {
          _tmpUsuario = _cursor.getString(_cursorIndexOfUsuario);
        }
        final String _tmpIdentificadorDispositivo;
        if (_cursor.isNull(_cursorIndexOfIdentificadorDispositivo)) {
          _tmpIdentificadorDispositivo = null;
        } else {
          _tmpIdentificadorDispositivo = _cursor.getString(_cursorIndexOfIdentificadorDispositivo);
        }
        final String _tmpCodigo8;
        _tmpCodigo8 = _cursor.getString(_cursorIndexOfCodigo8);
        final boolean _tmpError;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfError);
        _tmpError = _tmp != 0;
        final String _tmpMensaje;
        _tmpMensaje = _cursor.getString(_cursorIndexOfMensaje);
        final String _tmpTipodeError;
        if (_cursor.isNull(_cursorIndexOfTipodeError)) {
          _tmpTipodeError = null;
        } else {
          _tmpTipodeError = _cursor.getString(_cursorIndexOfTipodeError);
        }
        final String _tmpDemora;
        _tmpDemora = _cursor.getString(_cursorIndexOfDemora);
        final String _tmpOperacion;
        _tmpOperacion = _cursor.getString(_cursorIndexOfOperacion);
        final String _tmpModo;
        _tmpModo = _cursor.getString(_cursorIndexOfModo);
        final boolean _tmpSincronizado;
        final int _tmp_1;
        // As with error, any non-zero stored value reads as true, so 1 becomes true and 0 becomes
        // false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfSincronizado);
        _tmpSincronizado = _tmp_1 != 0;
        final String _tmpEstadoAcceso;
        _tmpEstadoAcceso = _cursor.getString(_cursorIndexOfEstadoAcceso);
        _item = new LogDto(_tmpId,_tmpTicketId,_tmpFecha,_tmpHabilitacionControlId,_tmpUsuario,_tmpIdentificadorDispositivo,_tmpCodigo8,_tmpError,_tmpMensaje,_tmpTipodeError,_tmpDemora,_tmpOperacion,_tmpModo,_tmpSincronizado,_tmpEstadoAcceso);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even if reading a row throws: the cursor is closed first, then the pooled
      // statement is returned, because getLogs is its only user.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * An empty list means this DAO needs no type converters; every field is a primitive or a string,
   * and booleans are converted inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
