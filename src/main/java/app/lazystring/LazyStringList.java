/*
 * A list of strings that can also exchange its elements as ByteString and expose its raw elements
 * and a read-only view.
 */
package app.lazystring;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;

public interface LazyStringList extends List {
    ByteString getByteString(int index);

    LazyStringList getUnmodifiableView();

    List<?> getUnderlyingElements();

    void addByteString(ByteString element);
}
