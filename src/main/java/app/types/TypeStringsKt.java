/*
 * Wraps a type's string form between a start tag and an end tag in a new StringBuilder.
 */
package app.types;

import app.typemodel.TypeModel;

public final class TypeStringsKt {

    public static StringBuilder concat(
            final String startTag,
            final TypeModel type,
            final String endTag) {

        return new StringBuilder()
                .append(startTag)
                .append(type)
                .append(endTag);
    }

}
