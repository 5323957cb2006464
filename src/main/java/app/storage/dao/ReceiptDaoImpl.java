package app.storage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.data.a0_2;
import app.data.c0_2;
import app.data.m_2;
import app.data.p_2;
import app.data.x_2;

import f1.f_2;

import ih.s_2;

import mappers.StatusConverter;

import app.storage.model.IapReceipt;
import app.storage.model.ReceiptStatus;

import vf.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Status is written as the integer ReceiptStatus.value and read back through
 * statusConverter.toStatus.
 */
public final class ReceiptDaoImpl implements EntryDao {

	public final x_2 database;

	public final p_2<IapReceipt> insertionAdapter;

	public final StatusConverter statusConverter = new StatusConverter(13);

	public ReceiptDaoImpl(x_2 db) {
		this.database = db;
		new AtomicBoolean(false);

		this.insertionAdapter = new p_2<>(db) {
			@Override
			public String c() {
				// A row conflicting with an existing one on a unique or primary key replaces it
				// rather than failing.
				return "INSERT OR REPLACE INTO `IAPReceipt` (`sku`,`userId`,`username`,`signature`,`purchaseToken`,`originalJson`,`status`) VALUES (?,?,?,?,?,?,?)";
			}

			@Override
			public void e(f_2 statement, IapReceipt entity) {
				// Bind indexes 1 to 7 follow the column order in the INSERT text, so reordering
				// either side means renumbering the other.
				if (entity.sku == null) {
					statement.w0(1);
				} else {
					statement.t(1, entity.sku);
				}
				statement.R(2, entity.userId);
				if (entity.username == null) {
					statement.w0(3);
				} else {
					statement.t(3, entity.username);
				}
				if (entity.signature == null) {
					statement.w0(4);
				} else {
					statement.t(4, entity.signature);
				}
				if (entity.purchaseToken == null) {
					statement.w0(5);
				} else {
					statement.t(5, entity.purchaseToken);
				}
				if (entity.originalJson == null) {
					statement.w0(6);
				} else {
					statement.t(6, entity.originalJson);
				}
				// status is not null-checked, so every inserted receipt needs a non-null status.
				ReceiptStatus _tmp_1 = entity.status;
				statement.R(7, _tmp_1.value);
			}
		};
		new AtomicBoolean(false);
		new AtomicBoolean(false);

	}

	@Override
	public Object insert(final IapReceipt receipt, d_2<? super Long> $completion) {
		try {
			x_2 _database = database;
			Callable<Long> _callable = new Callable<Long>() {
				@Override
				public Long call() throws Exception {
					x_2 _db = database;
					_db.a();
					_db.i();
					try {
						p_2<IapReceipt> _this_insertionAdapter = insertionAdapter;
						f_2 _stmt = _this_insertionAdapter.a();
						long _result;
						try {
							_this_insertionAdapter.e(_stmt, receipt);
							_result = _stmt.b1();
						} catch (Throwable t) {
							// If binding or writing fails, d(_stmt) runs and the original
							// throwable propagates.
							_this_insertionAdapter.d(_stmt);
							throw t;
						}
						if (_stmt == _this_insertionAdapter.c) {
							_this_insertionAdapter.a.set(false);
						}
						// n() is reached only after the write succeeds. j() in the finally block
						// runs on every path.
						database.n();
						return _result;
					} finally {
						database.j();
					}
				}
			};
			Object _result;
			// When both l() and h() hold, the insert runs inline on the calling thread. Otherwise
			// the callable is handed to s_2.T together with the completion.
			if (_database.l() && _database.h()) {
				_result = _callable.call();
			} else {
				c0_2 _contextElement = $completion.getContext().get(c0_2.a);
				_result = s_2.T(e.b_2.l(_database), new c1.j_2(_callable, null), $completion);
			}
			return _result;
		} catch (Throwable t) {
			// Checked exceptions from call() leave unwrapped.
			throw sneakyThrow(t);
		}
	}

	@Override
	public Object loadAll(d_2<? super List<IapReceipt>> $completion) {
		// The literal 2 is compared with the stored integer directly, bypassing statusConverter,
		// so it must stay equal to the value of the status this query targets.
		a0_2 _statement = a0_2.b("SELECT * FROM IAPReceipt WHERE status = 2", 0);
		final a0_2 statement = _statement;
		// Each call gets a fresh signal, passed on to m_2.a.
		CancellationSignal _cancellationSignal = new CancellationSignal();
		return m_2.a(database, false, _cancellationSignal, new Callable<List<IapReceipt>>() {
			@Override
			public List<IapReceipt> call() throws Exception {
				Cursor _cursor = e1.c_2.b(database, statement, false, null);
				try {
					int _cursorIndexOfIndex = e1.b_2.a(_cursor, "sku");
					int _cursorIndexOfIndex_1 = e1.b_2.a(_cursor, "userId");
					int _cursorIndexOfIndex_2 = e1.b_2.a(_cursor, "username");
					int _cursorIndexOfIndex_3 = e1.b_2.a(_cursor, "signature");
					int _cursorIndexOfIndex_4 = e1.b_2.a(_cursor, "purchaseToken");
					int _cursorIndexOfIndex_5 = e1.b_2.a(_cursor, "originalJson");
					int _cursorIndexOfIndex_6 = e1.b_2.a(_cursor, "status");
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
						// Arguments follow the table's column order. Most are Strings, so a wrong
						// order would swap values without any error.
						IapReceipt _item = new IapReceipt(_the_string, _the_int, _the_string_1, _the_string_2, _the_string_3, _the_string_4, _tmp_1);
						result.add(_item);
					}
					return result;
				} finally {
					_cursor.close();
					// Each call builds its own statement, so calling c() here does not affect
					// later loads.
					statement.c();
				}
			}
		}, $completion);
	}

	@Override
	public Object loadPending(d_2<? super List<IapReceipt>> $completion) {
		// This method differs from loadAll only in this literal, which must match the stored value
		// of the targeted status.
		a0_2 _statement = a0_2.b("SELECT * FROM IAPReceipt WHERE status = 1", 0);
		final a0_2 statement = _statement;
		CancellationSignal _cancellationSignal = new CancellationSignal();
		return m_2.a(database, false, _cancellationSignal, new Callable<List<IapReceipt>>() {
			@Override
			public List<IapReceipt> call() throws Exception {
				Cursor _cursor = e1.c_2.b(database, statement, false, null);
				try {
					int _cursorIndexOfIndex = e1.b_2.a(_cursor, "sku");
					int _cursorIndexOfIndex_1 = e1.b_2.a(_cursor, "userId");
					int _cursorIndexOfIndex_2 = e1.b_2.a(_cursor, "username");
					int _cursorIndexOfIndex_3 = e1.b_2.a(_cursor, "signature");
					int _cursorIndexOfIndex_4 = e1.b_2.a(_cursor, "purchaseToken");
					int _cursorIndexOfIndex_5 = e1.b_2.a(_cursor, "originalJson");
					int _cursorIndexOfIndex_6 = e1.b_2.a(_cursor, "status");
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
					statement.c();
				}
			}
		}, $completion);
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
