package invokers;

import bg.l_2;

public class ProxyInvoker implements l_2 {
    @Override
    public Object invoke(Object entry) {
        // A non-Providers.Entry argument throws ClassCastException; null throws
        // NullPointerException.
        return ((Providers.Entry) entry).factory.invoke();
    }
}
