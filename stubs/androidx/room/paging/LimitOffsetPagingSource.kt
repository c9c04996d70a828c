/*
 * Stand-in for androidx.room.paging.LimitOffsetPagingSource (androidx.room:room-paging), which is
 * served only for Room 2.8 while the app runs Room 2.6.1. Only what ProductDao_Impl uses: the
 * constructor and convertRows. It pages the given query with LIMIT/OFFSET, the keys being row
 * offsets, and invalidates itself when one of the given tables changes.
 */
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import java.util.concurrent.atomic.AtomicBoolean

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    private val observing = AtomicBoolean(false)

    override val jumpingSupported: Boolean
        get() = true

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        if (observing.compareAndSet(false, true)) db.invalidationTracker.addWeakObserver(observer)
        // The count and the page are read in one transaction, so they agree.
        return db.withTransaction {
            val count = query("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )") {
                if (it.moveToFirst()) it.getInt(0) else 0
            }
            val key = params.key ?: 0
            // A prepend ends where the rows already loaded begin; a refresh keeps within the rows.
            val (offset, limit) = when (params) {
                is LoadParams.Prepend -> maxOf(0, key - params.loadSize) to minOf(key, params.loadSize)
                is LoadParams.Append -> key to params.loadSize
                is LoadParams.Refresh -> minOf(key, maxOf(0, count - params.loadSize)) to params.loadSize
            }
            val rows = query("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", limit.toLong(), offset.toLong()) {
                convertRows(it)
            }
            val end = offset + rows.size
            LoadResult.Page(rows, offset.takeIf { it > 0 }, end.takeIf { it < count }, offset, maxOf(0, count - end))
        }
    }

    /** Runs sql with the source query's arguments, then the given ones. */
    private fun <R> query(sql: String, vararg more: Long, read: (Cursor) -> R): R {
        val argCount = sourceQuery.argCount
        val query = RoomSQLiteQuery.acquire(sql, argCount + more.size)
        query.copyArgumentsFrom(sourceQuery)
        more.forEachIndexed { i, value -> query.bindLong(argCount + i + 1, value) }
        try {
            return db.query(query).use(read)
        } finally {
            query.release()
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
