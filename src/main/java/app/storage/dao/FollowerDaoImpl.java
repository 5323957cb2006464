/*
 * Stores and reads follower rows in the TblFollowers table through Room. The constructor builds an
 * insert-or-replace adapter and a shared delete statement, both bound to the same RoomDatabase.
 * saveEntry writes one row in its own transaction, and clear deletes every row. loadEntries
 * selects the rows for one owner whose userName appears in a given array, then rebuilds each
 * TblFollower column by column. Gender is written as its string value and read back by comparing
 * against the MALE and Female values.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import kotlin.jvm.internal.Intrinsics;

import converters.GenderConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.storage.model.TblFollower;

import sg.galreno.lib.streaming.model.Gender;

public final class FollowerDaoImpl implements EntryCache {

	/**
	 * Shared by every method; the adapter and the delete statement are created against this same
	 * instance in the constructor.
	 */
	public final RoomDatabase database;

	/**
	 * Produces an INSERT OR REPLACE, so a row that conflicts with an existing unique key replaces
	 * that row instead of making the insert fail.
	 */
	public final EntityInsertionAdapter<TblFollower> insertionAdapter;

	public final GenderConverter genderConverter = new GenderConverter(13);

	public final SharedSQLiteStatement clearStatement;

	public FollowerDaoImpl(RoomDatabase db) {
		this.database = db;

		this.insertionAdapter = new EntityInsertionAdapter<>(db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `TblFollowers` (`ownerUserId`,`ownerUsername`,`ownerDisplayName`,`userId`,`userName`,`displayName`,`userImage`,`gender`,`isFollowing`) VALUES (?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, TblFollower entity) {
				// Positions 1 to 9 must match the column order in the INSERT text above; each
				// nullable string binds SQL NULL instead of passing null to bindString.
				statement.bindLong(1, entity.ownerUserId);
				if (entity.ownerUsername == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.ownerUsername);
				}
				if (entity.ownerDisplayName == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, entity.ownerDisplayName);
				}
				statement.bindLong(4, entity.userId);
				if (entity.userName == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.userName);
				}
				if (entity.displayName == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, entity.displayName);
				}
				if (entity.avatarUrl == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, entity.avatarUrl);
				}
				// Gender is stored as the string returned by getValue, and loadEntries compares
				// against those same strings when reading back.
				Gender _tmp_1 = entity.gender;
				String _tmp_2 = _tmp_1.getValue();
				if (_tmp_2 == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, _tmp_2);
				}
				// Stored as 1 or 0; loadEntries reads any nonzero value as true.
				statement.bindLong(9, (long) (entity.isFollowing ? 1 : 0));
			}
		};

		// A single compiled statement is reused across calls to clear, which must pair each
		// acquire with a release.
		this.clearStatement = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				// There is no WHERE clause, so the rows of every owner are removed, not just one
				// owner's.
				String query = "delete from TblFollowers";
				return query;
			}
		};

	}

	@Override
	public void saveEntry(TblFollower instance) {
		// Throws if called from inside a coroutine-style suspending transaction, where a blocking
		// write on this thread is not allowed.
		RoomDatabase _db = database;
		_db.assertNotSuspendingTransaction();
		RoomDatabase _tmp = database;
		_tmp.beginTransaction();
		try {
			insertionAdapter.insert(instance);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public void clear() {
		RoomDatabase _db = database;
		_db.assertNotSuspendingTransaction();
		// The statement is acquired before the transaction begins and released only after it ends,
		// on both the success and failure paths.
		SupportSQLiteStatement _stmt = clearStatement.acquire();
		RoomDatabase _tmp = database;
		_tmp.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} catch (Throwable t) {
			// On failure, the same cleanup runs plus release(_stmt), and the original throwable is
			// rethrown unchanged.
			database.endTransaction();
			clearStatement.release(_stmt);
			throw t;
		}
		// On success, endTransaction commits because setTransactionSuccessful already ran.
		database.endTransaction();
		clearStatement.release(_stmt);
	}

	@Override
	public List<TblFollower> loadEntries(int viewerId, String[] userName) {
		StringBuilder builder = StringUtil.newStringBuilder();
		// The SQL is built at run time because the IN list needs one placeholder per name.
		builder.append("select * from TblFollowers where ownerUserId = ");
		builder.append("?");
		builder.append(" and userName in (");
		// userName must not be null, because its length is read here.
		int _item = userName.length;
		// Writes one comma-separated "?" per name, e.g. three names give "in (?,?,?)" with
		// _argCount 4: viewerId at index 1 and the names at 2 to 4; an empty array leaves one
		// argument and an empty list.
		StringUtil.appendPlaceholders(builder, _item);
		builder.append(")");
		String _sql = builder.toString();
		int _argCount = 1 + _item;
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, viewerId);
		_argIndex = 2;
		for (String _item_1 : userName) {
			// A null name is bound as NULL, and in SQL "userName in (NULL)" never matches, so null
			// entries match no row.
			if (_item_1 == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindString(_argIndex, _item_1);
			}
			++_argIndex;
		}
		RoomDatabase _db = database;
		_db.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// Column indexes are looked up by name once before the loop; a missing column throws
			// here, before any row is read.
			int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserId");
			int _cursorIndexOfIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUsername");
			int _cursorIndexOfIndex_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerDisplayName");
			int _cursorIndexOfIndex_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
			int _cursorIndexOfIndex_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
			int _cursorIndexOfIndex_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
			int _cursorIndexOfIndex_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "userImage");
			int _cursorIndexOfIndex_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
			int _cursorIndexOfIndex_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
			// Sized to the row count, so the list does not grow while rows are added.
			ArrayList<TblFollower> result = new ArrayList<>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				int _the_int = _cursor.getInt(_cursorIndexOfIndex);
				String _the_string = _cursor.isNull(_cursorIndexOfIndex_1) ? null : _cursor.getString(_cursorIndexOfIndex_1);
				String _the_string_1 = _cursor.isNull(_cursorIndexOfIndex_2) ? null : _cursor.getString(_cursorIndexOfIndex_2);
				int _the_int_1 = _cursor.getInt(_cursorIndexOfIndex_3);
				String _the_string_2 = _cursor.isNull(_cursorIndexOfIndex_4) ? null : _cursor.getString(_cursorIndexOfIndex_4);
				String _the_string_3 = _cursor.isNull(_cursorIndexOfIndex_5) ? null : _cursor.getString(_cursorIndexOfIndex_5);
				String _the_string_4 = _cursor.isNull(_cursorIndexOfIndex_6) ? null : _cursor.getString(_cursorIndexOfIndex_6);
				String _this_value = _cursor.isNull(_cursorIndexOfIndex_7) ? null : _cursor.getString(_cursorIndexOfIndex_7);
				// Any value other than male or female maps to Secret.
				Gender _tmp_1 = Gender.MALE;
				if (!Intrinsics.areEqual(_this_value, _tmp_1.getValue())) {
					_tmp_1 = Gender.Female;
					if (!Intrinsics.areEqual(_this_value, _tmp_1.getValue())) {
						_tmp_1 = Gender.Secret;
					}
				}
				// Any nonzero value reads as true, matching the 1 or 0 written in bind.
				boolean _arg = (_cursor.getInt(_cursorIndexOfIndex_8) != 0);
				// Argument order follows the column order read above, which is the TblFollower
				// constructor's order.
				TblFollower _item_2 = new TblFollower(_the_int, _the_string, _the_string_1, _the_int_1, _the_string_2, _the_string_3, _the_string_4, _tmp_1, _arg);
				result.add(_item_2);
			}
			return result;
		} finally {
			// Runs whether reading succeeds or throws, so the cursor is always closed and the query always
			// released.
			_cursor.close();
			_statement.release();
		}
	}
}
