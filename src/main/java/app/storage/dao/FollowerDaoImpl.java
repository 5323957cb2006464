package app.storage.dao;

import android.database.Cursor;

import app.data.a0_2;
import app.data.b0_2;
import app.data.p_2;
import app.data.x_2;

import kotlin.jvm.internal.Intrinsics;

import converters.GenderConverter;

import f1.f_2;

import java.util.ArrayList;
import java.util.List;

import app.storage.model.TblFollower;

import sg.galreno.lib.streaming.model.Gender;

/**
 * Each row pairs an owner user with another user, their profile strings, a gender and a follow
 * flag.
 */
public final class FollowerDaoImpl implements EntryCache {

	public final x_2 database;

	public final p_2<TblFollower> insertionAdapter;

	public final GenderConverter genderConverter = new GenderConverter(13);

	public final b0_2 clearStatement;

	public FollowerDaoImpl(x_2 db) {
		this.database = db;

		this.insertionAdapter = new p_2<>(db) {
			@Override
			public String c() {
				// INSERT OR REPLACE makes a row that conflicts with an existing one on a unique or
				// primary key replace it rather than fail.
				return "INSERT OR REPLACE INTO `TblFollowers` (`ownerUserId`,`ownerUsername`,`ownerDisplayName`,`userId`,`userName`,`displayName`,`userImage`,`gender`,`isFollowing`) VALUES (?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void e(f_2 statement, TblFollower entity) {
				// Bind indexes 1 to 9 follow the column order in the INSERT text, so reordering
				// either side means renumbering the other. Null strings are bound as SQL NULL.
				statement.R(1, entity.ownerUserId);
				if (entity.ownerUsername == null) {
					statement.w0(2);
				} else {
					statement.t(2, entity.ownerUsername);
				}
				if (entity.ownerDisplayName == null) {
					statement.w0(3);
				} else {
					statement.t(3, entity.ownerDisplayName);
				}
				statement.R(4, entity.userId);
				if (entity.userName == null) {
					statement.w0(5);
				} else {
					statement.t(5, entity.userName);
				}
				if (entity.displayName == null) {
					statement.w0(6);
				} else {
					statement.t(6, entity.displayName);
				}
				if (entity.avatarUrl == null) {
					statement.w0(7);
				} else {
					statement.t(7, entity.avatarUrl);
				}
				// gender itself is never null-checked, so every saved entity needs one. Only its
				// string value may be null, which stores NULL and reads back as Secret.
				Gender _tmp_1 = entity.gender;
				String _tmp_2 = _tmp_1.getValue();
				if (_tmp_2 == null) {
					statement.w0(8);
				} else {
					statement.t(8, _tmp_2);
				}
				// Stored as 1 or 0. loadEntries treats any nonzero value as true.
				statement.R(9, (long) (entity.isFollowing ? 1 : 0));
			}
		};

		this.clearStatement = new b0_2(db) {
			@Override
			public String c() {
				// Deletes every row, whatever its owner.
				String query = "delete from TblFollowers";
				return query;
			}
		};

	}

	@Override
	public void saveEntry(TblFollower instance) {
		x_2 _db = database;
		_db.b();
		x_2 _tmp = database;
		_tmp.a();
		_tmp.i();
		try {
			insertionAdapter.f(instance);
			database.n();
		} finally {
			database.j();
		}
	}

	@Override
	public void clear() {
		x_2 _db = database;
		_db.b();
		f_2 _stmt = clearStatement.a();
		x_2 _tmp = database;
		_tmp.a();
		_tmp.i();
		try {
			_stmt.y();
			database.n();
		} catch (Throwable t) {
			// On failure, the same cleanup runs plus d(_stmt), and the original throwable is
			// rethrown unchanged.
			database.j();
			clearStatement.d(_stmt);
			throw t;
		}
		database.j();
		// The flag is reset only when the statement used is the shared instance c.
		if (_stmt == clearStatement.c) {
			clearStatement.a.set(false);
		}
	}

	@Override
	public List<TblFollower> loadEntries(int viewerId, String[] userName) {
		StringBuilder builder = androidx.activity.result.c_2.a("select * from TblFollowers where ownerUserId = ", "?", " and userName in (");
		int _item = userName.length;
		e1.d_2.a(builder, _item);
		builder.append(")");
		String _sql = builder.toString();
		// One placeholder for the owner plus one per name. For example, three names give 4
		// arguments: viewerId at index 1 and the names at 2, 3 and 4.
		int _argCount = 1 + _item;
		a0_2 _statement = a0_2.b(_sql, _argCount);
		int _argIndex = 1;
		_statement.R(_argIndex, viewerId);
		_argIndex = 2;
		for (String _item_1 : userName) {
			// A null name binds NULL, and "userName in (NULL)" matches no row because an SQL
			// comparison with NULL is never true.
			if (_item_1 == null) {
				_statement.w0(_argIndex);
			} else {
				_statement.t(_argIndex, _item_1);
			}
			++_argIndex;
		}
		x_2 _db = database;
		_db.b();
		Cursor _cursor = e1.c_2.b(database, _statement, false, null);
		try {
			int _cursorIndexOfIndex = e1.b_2.a(_cursor, "ownerUserId");
			int _cursorIndexOfIndex_1 = e1.b_2.a(_cursor, "ownerUsername");
			int _cursorIndexOfIndex_2 = e1.b_2.a(_cursor, "ownerDisplayName");
			int _cursorIndexOfIndex_3 = e1.b_2.a(_cursor, "userId");
			int _cursorIndexOfIndex_4 = e1.b_2.a(_cursor, "userName");
			int _cursorIndexOfIndex_5 = e1.b_2.a(_cursor, "displayName");
			int _cursorIndexOfIndex_6 = e1.b_2.a(_cursor, "userImage");
			int _cursorIndexOfIndex_7 = e1.b_2.a(_cursor, "gender");
			int _cursorIndexOfIndex_8 = e1.b_2.a(_cursor, "isFollowing");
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
				boolean _arg = (_cursor.getInt(_cursorIndexOfIndex_8) != 0);
				TblFollower _item_2 = new TblFollower(_the_int, _the_string, _the_string_1, _the_int_1, _the_string_2, _the_string_3, _the_string_4, _tmp_1, _arg);
				result.add(_item_2);
			}
			return result;
		} finally {
			// Runs whether reading succeeds or throws, so the cursor is always closed and c()
			// always called.
			_cursor.close();
			_statement.c();
		}
	}
}
