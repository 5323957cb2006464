/*
 * Marks a SqliteDatabase implementation that holds a query callback in helper.
 */
package app.data;

public final class DatabaseWrapper implements sqlite.SqliteDatabase {
    public DatabaseCore.QueryCallback helper;
}
