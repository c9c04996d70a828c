/*
 * Runs SQL statements in order; the first one that throws stops the rest.
 */
package com.ixlavan.shopscript.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class SqlExecutor {
    private SqlExecutor() {}

    static void run(SupportSQLiteDatabase db, String... query) {
        for (String q : query) db.execSQL(q);
    }
}
