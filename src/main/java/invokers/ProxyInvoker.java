/*
 * Kotlin Function1 that casts its argument to Providers.Entry and returns the result of invoking
 * that entry's factory.
 */
package invokers;

import kotlin.jvm.functions.Function1;

public class ProxyInvoker implements Function1 {
    @Override
    public Object invoke(Object entry) {
        // An argument that is not a Providers.Entry throws ClassCastException here.
        return ((Providers.Entry) entry).factory.invoke();
    }
}
