/*
 * Builds a new Hashtable holding just one entry, the given key mapped to the given value.
 */
package app.chat2;

import java.util.Hashtable;

public final class TableFactory {
    public static Hashtable singleEntryTable(String key, String value) {
        java.util.Hashtable h = new java.util.Hashtable();
        h.put(key, value);
        return h;
    }
}
