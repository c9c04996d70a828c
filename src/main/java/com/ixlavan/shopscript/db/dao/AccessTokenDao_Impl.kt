/*
 * Stores, looks up and removes access tokens in the `tokens` table by url and scope, using Room
 * from suspend functions. Each method wraps its work in a Callable and passes it to
 * CoroutinesRoom.execute, which runs it on Room's executors. The write methods pass true and run
 * begin, setTransactionSuccessful and end in that order, so a throw before the success mark rolls
 * the change back. Insert goes through an insertion adapter, delete and purge reuse shared
 * compiled statements, and get takes a pooled query for each call.
 */
package com.ixlavan.shopscript.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixlavan.shopscript.db.entity.AccessToken
import java.util.concurrent.Callable

class AccessTokenDao_Impl(
	private val __db: RoomDatabase
) : AccessTokenDao {
	/**
	 * Writes one AccessToken as a row; with ABORT, a constraint conflict throws instead of
	 * replacing the existing row.
	 */
	private val __insertionAdapterOfAccessToken: EntityInsertionAdapter<AccessToken>

	/**
	 * A shared statement is compiled once and handed out by acquire; each acquire must be paired
	 * with release so that later calls can reuse it.
	 */
	private val __preparedStmtOfPurge: SharedSQLiteStatement

	private val __preparedStmtOfDelete: SharedSQLiteStatement

	init {
		this.__insertionAdapterOfAccessToken = object : EntityInsertionAdapter<AccessToken>(__db) {
			protected override fun createQuery(): String {
				return "INSERT OR ABORT INTO `tokens` (`url`,`scope`,`created_at`,`token`) VALUES (?,?,?,?)"
			}

			protected override fun bind(statement: SupportSQLiteStatement, entity: AccessToken) {
				val url = entity.url
				// A nullable value needs an explicit bindNull, because bindString does not accept
				// null; positions 1 to 4 follow the column list in the INSERT text.
				if (url == null) {
					statement.bindNull(1)
				} else {
					statement.bindString(1, url)
				}
				val scope = entity.scope
				if (scope == null) {
					statement.bindNull(2)
				} else {
					statement.bindString(2, scope)
				}
				statement.bindLong(3, entity.createdAt)
				val token = entity.token
				if (token == null) {
					statement.bindNull(4)
				} else {
					statement.bindString(4, token)
				}
			}
		}
		// The update adapter is constructed but never kept or used.
		val updateAdapter = object : EntityDeletionOrUpdateAdapter<AccessToken>(__db) {
			protected override fun createQuery(): String {
				return "UPDATE OR ABORT `tokens` SET `url` = ?,`scope` = ?,`created_at` = ?,`token` = ? WHERE `url` = ? AND `scope` = ?"
			}

			protected override fun bind(statement: SupportSQLiteStatement, entity: AccessToken) {
				val url = entity.url
				if (url == null) {
					statement.bindNull(1)
				} else {
					statement.bindString(1, url)
				}
				val scope = entity.scope
				if (scope == null) {
					statement.bindNull(2)
				} else {
					statement.bindString(2, scope)
				}
				statement.bindLong(3, entity.createdAt)
				val token = entity.token
				if (token == null) {
					statement.bindNull(4)
				} else {
					statement.bindString(4, token)
				}
				val whereUrl = entity.url
				if (whereUrl == null) {
					statement.bindNull(5)
				} else {
					statement.bindString(5, whereUrl)
				}
				if (scope == null) {
					statement.bindNull(6)
				} else {
					statement.bindString(6, scope)
				}
			}
		}
		// Has no WHERE clause, so one execution removes every stored token.
		this.__preparedStmtOfPurge = object : SharedSQLiteStatement(__db) {
			public override fun createQuery(): String {
				val _query = "DELETE FROM `tokens`"
				return _query
			}
		}
		this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
			public override fun createQuery(): String {
				val _query = "DELETE FROM `tokens` WHERE `url` = ? AND `scope` = ?;"
				return _query
			}
		}
	}

	public override suspend fun insert(entity: AccessToken): Long {
		return CoroutinesRoom.execute(__db, true,
			object : Callable<Long> {
				public override fun call(): Long {
					__db.beginTransaction()
					try {
						// Returns the rowid of the new row; on a conflict it throws, and
						// endTransaction then rolls back without a success mark.
						val _result: Long = __insertionAdapterOfAccessToken.insertAndReturnId(entity)
						__db.setTransactionSuccessful()
						return _result
					} finally {
						__db.endTransaction()
					}
				}
			})
	}

	public override suspend fun purge() {
		CoroutinesRoom.execute(__db, true,
			object : Callable<Unit> {
				public override fun call() {
					// The statement is acquired outside the transaction and released in the outer
					// finally, so it goes back for reuse even if the delete throws.
					val _stmt: SupportSQLiteStatement = __preparedStmtOfPurge.acquire()
					try {
						__db.beginTransaction()
						try {
							_stmt.executeUpdateDelete()
							__db.setTransactionSuccessful()
						} finally {
							__db.endTransaction()
						}
					} finally {
						__preparedStmtOfPurge.release(_stmt)
					}
				}
			})
	}

	public override suspend fun delete(url: String, scope: String) {
		CoroutinesRoom.execute(__db, true,
			object : Callable<Unit> {
				public override fun call() {
					// Each call binds fresh values onto the shared statement, replacing the
					// previous call's; url fills the first placeholder and scope the second, as in
					// the WHERE clause.
					val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
					if (url == null) {
						_stmt.bindNull(1)
					} else {
						_stmt.bindString(1, url)
					}
					if (scope == null) {
						_stmt.bindNull(2)
					} else {
						_stmt.bindString(2, scope)
					}
					try {
						__db.beginTransaction()
						try {
							// A call with no matching row is not an error; the count of removed
							// rows is discarded.
							_stmt.executeUpdateDelete()
							__db.setTransactionSuccessful()
						} finally {
							__db.endTransaction()
						}
					} finally {
						__preparedStmtOfDelete.release(_stmt)
					}
				}
			})
	}

	public override suspend fun get(url: String, scope: String): AccessToken? {
		val _sql: String = "SELECT * FROM `tokens` WHERE `url` = ? AND `scope` = ?;"
		// Takes a pooled query sized for two arguments, which is handed back by release in the
		// finally once the cursor is closed.
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
		if (url == null) {
			_statement.bindNull(1)
		} else {
			_statement.bindString(1, url)
		}
		if (scope == null) {
			_statement.bindNull(2)
		} else {
			_statement.bindString(2, scope)
		}
		// Lets Room stop the running query if the calling coroutine is cancelled.
		val _cancellationSignal: CancellationSignal? = CancellationSignal()
		// Passing false runs the read without opening a transaction.
		return CoroutinesRoom.execute(__db, false, _cancellationSignal,
			object : Callable<AccessToken?> {
				public override fun call(): AccessToken? {
					val _cursor: Cursor = query(__db, _statement, false)
					try {
						// Columns are found by name, so their order in SELECT * does not matter; a
						// missing column throws.
						val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
						val _cursorIndexOfScope: Int = getColumnIndexOrThrow(_cursor, "scope")
						val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor,
							"created_at")
						val _cursorIndexOfToken: Int = getColumnIndexOrThrow(_cursor,
							"token")
						val _result: AccessToken?
						if (_cursor.moveToFirst()) {
							val _tmpUrl: String?
							if (_cursor.isNull(_cursorIndexOfUrl)) {
								_tmpUrl = null
							} else {
								_tmpUrl = _cursor.getString(_cursorIndexOfUrl)
							}
							val _tmpScope: String?
							if (_cursor.isNull(_cursorIndexOfScope)) {
								_tmpScope = null
							} else {
								_tmpScope = _cursor.getString(_cursorIndexOfScope)
							}
							val _tmpCreatedAt: Long
							_tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
							val _tmpToken: String?
							if (_cursor.isNull(_cursorIndexOfToken)) {
								_tmpToken = null
							} else {
								_tmpToken = _cursor.getString(_cursorIndexOfToken)
							}
							// A stored NULL in url, scope or token throws here rather than
							// producing an AccessToken; note that the constructor takes createdAt
							// first.
							_result = AccessToken(_tmpCreatedAt, _tmpUrl!!, _tmpScope!!, _tmpToken!!)
						} else {
							_result = null
						}
						return _result
					} finally {
						// The cursor is closed before the query is released, and both happen even
						// when mapping throws.
						_cursor.close()
						_statement.release()
					}
				}
			})
	}
}
