/*
 * Wraps another OpenHelper held in delegate. getDatabaseName and setWriteAheadLoggingEnabled call
 * straight through to it, so delegate must be set before them. close and getWritableDatabase never
 * reach the delegate, and both end by throwing NullPointerException.
 */
package app.data;

import java.util.ArrayList;
import java.util.Objects;

public final class OpenHelperWrapper implements sqlite.OpenHelper, DelegateProvider {
    public sqlite.OpenHelper delegate;
    public DatabasePlaceholder database;

    @Override
    public void close() {
        // This wrapper cannot be closed; closing always fails.
        throw new NullPointerException();
    }

    @Override
    public String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }

    @Override
    public sqlite.OpenHelper getDelegate() {
        return this.delegate;
    }

    @Override
    public sqlite.SqliteDatabase getWritableDatabase() {
        Objects.requireNonNull(this.database);
        throw new NullPointerException();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean elements) {
        this.delegate.setWriteAheadLoggingEnabled(elements);
    }

    /**
     * Holds a SQL string and its bind arguments in order, as plain fields with no behaviour.
     */
    public static class Statement implements sqlite.SqlStatement {
        public ArrayList<Object> bindArgs;
        public String sql;
    }

    public static final class DatabasePlaceholder implements sqlite.SqliteDatabase {
    }
}
