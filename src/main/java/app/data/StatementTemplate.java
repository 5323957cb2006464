/*
 * Runs one insert per call. Subclasses supply bind, and executeWith acquires a shared statement,
 * binds the value and executes it.
 */
package app.data;

public abstract class StatementTemplate<T> extends SharedStatement {
    public StatementTemplate(DatabaseCore databaseCore) {
        super(databaseCore);
    }

    public final void executeWith(T t) {
        sqlite.SqlStatement statementRaw = this.acquire();
        try {
            bind(statementRaw, t);
            statementRaw.executeInsert();
        } catch (Throwable e) {
            release(statementRaw);
            throw e;
        }
        // Only the cached statement is marked free again here; on failure, release is called
        // instead and the error is rethrown.
        if (statementRaw == this.cachedStatement) {
            this.inUse.set(false);
        }
    }

    public abstract void bind(sqlite.SqlStatement statement, T t);
}
