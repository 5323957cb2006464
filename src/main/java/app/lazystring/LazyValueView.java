/*
 * Read access to a k_2 value and whether it is initialized.
 */
package app.lazystring;

import kotlin.reflect.jvm.internal.impl.protobuf.k_2;

public interface LazyValueView {
    boolean isInitialized();

    k_2 getValue();
}
