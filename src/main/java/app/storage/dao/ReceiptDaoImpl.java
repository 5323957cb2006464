/*
 * Persists in-app purchase receipts in the IAPReceipt table and exposes them to Kotlin coroutines.
 * Each public method wraps its database work in a Callable and hands it, with the caller's
 * Continuation, to CoroutinesRoom.execute. It returns whatever execute returns instead of
 * computing the result directly. insert writes one receipt with insert-or-replace inside a
 * transaction and yields its row id. loadAll and loadPending run the same read with different
 * fixed status filters, turning each stored integer status back into a ReceiptStatus through
 * statusConverter.
 */
package app.storage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;


import mappers.StatusConverter;

import app.storage.model.IapReceipt;
import app.storage.model.ReceiptStatus;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ReceiptDaoImpl implements EntryDao {

	/**
	 * Captured by every Callable through the enclosing instance, so reads and writes all go to
	 * this database.
	 */
	public final RoomDatabase database;

	/**
	 * Binds seven columns, and INSERT OR REPLACE replaces any row that conflicts on a unique key.
	 */
	public final EntityInsertionAdapter<IapReceipt> insertionAdapter;

	/**
	 * Used only when reading; writing stores status.value directly, so a status survives a round
	 * trip only when toStatus maps that value back to it.
	 */
	public final StatusConverter statusConverter = new StatusConverter(13);

	public ReceiptDaoImpl(RoomDatabase db) {
		this.database = db;
		new AtomicBoolean(false);

		this.insertionAdapter = new EntityInsertionAdapter<>(db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `IAPReceipt` (`sku`,`userId`,`username`,`signature`,`purchaseToken`,`originalJson`,`status`) VALUES (?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, IapReceipt entity) {
				// Nullable strings bind SQL NULL, while userId and status are always bound as
				// numbers.
				if (entity.sku == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, entity.sku);
				}
				statement.bindLong(2, entity.userId);
				if (entity.username == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, entity.username);
				}
				if (entity.signature == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, entity.signature);
				}
				if (entity.purchaseToken == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.purchaseToken);
				}
				if (entity.originalJson == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, entity.originalJson);
				}
				ReceiptStatus _tmp_1 = entity.status;
				// The integer stored here is what the status filters in loadAll and loadPending
				// compare against.
				statement.bindLong(7, _tmp_1.value);
			}
		};
		new AtomicBoolean(false);
		new AtomicBoolean(false);

	}

	@Override
	public Object insert(final IapReceipt receipt, Continuation<? super Long> $completion) {
		try {
			RoomDatabase _database = database;
			Callable<Long> _callable = new Callable<Long>() {
				@Override
				public Long call() throws Exception {
					RoomDatabase _db = database;
					// The transaction begins inside the Callable, so it runs on whichever thread
					// CoroutinesRoom uses to execute it.
					_db.beginTransaction();
					try {
						// Returns the rowid that SQLite assigns to the written row, including when
						// it replaced an older one.
						long _result = insertionAdapter.insertAndReturnId(receipt);
						// setTransactionSuccessful is reached only after the write succeeds.
						// endTransaction in the finally block runs on every path.
						database.setTransactionSuccessful();
						return _result;
					} finally {
						database.endTransaction();
					}
				}
			};
			// CoroutinesRoom runs the insert inline when the database is open and already in a
			// transaction; otherwise it runs on the database's transaction executor.
			return CoroutinesRoom.execute(_database, true, _callable, $completion);
		} catch (Throwable t) {
			// Rethrows whatever building the Callable or calling execute threw, unwrapped; the
			// throw keyword only satisfies the compiler, since sneakyThrow always throws first.
			throw sneakyThrow(t);
		}
	}

	@Override
	public Object loadAll(Continuation<? super List<IapReceipt>> $completion) {
		// The filter is a fixed literal, so the query takes no arguments; loadPending differs only
		// in that literal.
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM IAPReceipt WHERE status = 2", 0);
		final RoomSQLiteQuery statement = _statement;
		// Each call gets a fresh signal, passed on to CoroutinesRoom.execute.
		CancellationSignal _cancellationSignal = new CancellationSignal();
		// Passing false means no transaction wraps the read.
		return CoroutinesRoom.<List<IapReceipt>>execute(database, false, _cancellationSignal, new Callable<List<IapReceipt>>() {
			@Override
			public List<IapReceipt> call() throws Exception {
				Cursor _cursor = DBUtil.query(database, statement, false, null);
				try {
					// Columns are resolved by name once per query, and a missing column throws
					// before any row is mapped.
					int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
					int _cursorIndexOfIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
					int _cursorIndexOfIndex_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
					int _cursorIndexOfIndex_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
					int _cursorIndexOfIndex_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
					int _cursorIndexOfIndex_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
					int _cursorIndexOfIndex_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
					ArrayList<IapReceipt> result = new ArrayList<>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						String _the_string = _cursor.isNull(_cursorIndexOfIndex) ? null : _cursor.getString(_cursorIndexOfIndex);
						int _the_int = _cursor.getInt(_cursorIndexOfIndex_1);
						String _the_string_1 = _cursor.isNull(_cursorIndexOfIndex_2) ? null : _cursor.getString(_cursorIndexOfIndex_2);
						String _the_string_2 = _cursor.isNull(_cursorIndexOfIndex_3) ? null : _cursor.getString(_cursorIndexOfIndex_3);
						String _the_string_3 = _cursor.isNull(_cursorIndexOfIndex_4) ? null : _cursor.getString(_cursorIndexOfIndex_4);
						String _the_string_4 = _cursor.isNull(_cursorIndexOfIndex_5) ? null : _cursor.getString(_cursorIndexOfIndex_5);
						// The status is read as an int and converted back into a ReceiptStatus.
						int _this_value = _cursor.getInt(_cursorIndexOfIndex_6);
						StatusConverter _tmp = statusConverter;
						ReceiptStatus _tmp_1 = _tmp.toStatus(_this_value);
						IapReceipt _item = new IapReceipt(_the_string, _the_int, _the_string_1, _the_string_2, _the_string_3, _the_string_4, _tmp_1);
						result.add(_item);
					}
					return result;
				} finally {
					// Runs even when mapping throws; the statement is held in a final local so the
					// Callable can release it.
					_cursor.close();
					statement.release();
				}
			}
		}, $completion);
	}

	@Override
	public Object loadPending(Continuation<? super List<IapReceipt>> $completion) {
		// Same flow as loadAll, selecting the rows whose stored status integer is 1.
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM IAPReceipt WHERE status = 1", 0);
		final RoomSQLiteQuery statement = _statement;
		CancellationSignal _cancellationSignal = new CancellationSignal();
		return CoroutinesRoom.<List<IapReceipt>>execute(database, false, _cancellationSignal, new Callable<List<IapReceipt>>() {
			@Override
			public List<IapReceipt> call() throws Exception {
				Cursor _cursor = DBUtil.query(database, statement, false, null);
				try {
					int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
					int _cursorIndexOfIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
					int _cursorIndexOfIndex_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
					int _cursorIndexOfIndex_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
					int _cursorIndexOfIndex_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
					int _cursorIndexOfIndex_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
					int _cursorIndexOfIndex_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
					ArrayList<IapReceipt> result = new ArrayList<>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						String _the_string = _cursor.isNull(_cursorIndexOfIndex) ? null : _cursor.getString(_cursorIndexOfIndex);
						int _the_int = _cursor.getInt(_cursorIndexOfIndex_1);
						String _the_string_1 = _cursor.isNull(_cursorIndexOfIndex_2) ? null : _cursor.getString(_cursorIndexOfIndex_2);
						String _the_string_2 = _cursor.isNull(_cursorIndexOfIndex_3) ? null : _cursor.getString(_cursorIndexOfIndex_3);
						String _the_string_3 = _cursor.isNull(_cursorIndexOfIndex_4) ? null : _cursor.getString(_cursorIndexOfIndex_4);
						String _the_string_4 = _cursor.isNull(_cursorIndexOfIndex_5) ? null : _cursor.getString(_cursorIndexOfIndex_5);
						int _this_value = _cursor.getInt(_cursorIndexOfIndex_6);
						StatusConverter _tmp = statusConverter;
						ReceiptStatus _tmp_1 = _tmp.toStatus(_this_value);
						IapReceipt _item = new IapReceipt(_the_string, _the_int, _the_string_1, _the_string_2, _the_string_3, _the_string_4, _tmp_1);
						result.add(_item);
					}
					return result;
				} finally {
					_cursor.close();
					statement.release();
				}
			}
		}, $completion);
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so there is no check and the original throwable is
		// thrown unchanged; the compiler accepts it because callers infer T as an unchecked type.
		throw (T) thrown;
	}
}
