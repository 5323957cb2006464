/*
 * Joins a string with the Uri's string form; a null uri appends "null".
 */
package androidx.appcompat.widget;

import android.net.Uri;

public final class UriConcat {
    public static String a(String str, Uri uri) {
        return str + uri;
    }
}
