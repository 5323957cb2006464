/*
 * Wraps one int and passes it to the target of whichever interface method is called: d on a
 * listener, k1 on a callback, or setVersion on a database.
 */
package app.data;

public final class IntCallback implements arch.Mapper, listeners.ListenerGroup.Invoker, listeners.ValueConsumer {
    public final int value;

    @Override
    public void accept(Object listener) {
        ((com.google.android.exoplayer2.drm.b_2.a_2) listener).d(this.value);
    }

    @Override
    public Object apply(Object db) {
        ((sqlite.SqliteDatabase) db).setVersion(this.value);
        return null;
    }

    public IntCallback(int i, int i2) {
        this.value = i;
    }

    @Override
    public void invoke(Object callback) {
        ((com.google.android.exoplayer2.s_2.c_2) callback).k1(this.value);
    }
}
