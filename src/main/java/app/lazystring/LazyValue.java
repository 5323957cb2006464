/*
 * Holds a k_2 value and an initialized flag, both volatile.
 */
package app.lazystring;

import kotlin.reflect.jvm.internal.impl.protobuf.k_2;

public class LazyValue {

    public volatile k_2 value;

    public volatile boolean initialized;
}
