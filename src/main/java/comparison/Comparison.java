/*
 * Holds one shared Comparison, DefaultComparison.Factory.DEFAULT, assigned once when the interface
 * initialises, plus a Matcher hook that tests a pair of TypeDescriptors.
 */
package comparison;

import app.types.TypeDescriptor;

import java.util.Objects;

public interface Comparison {
    Comparison INSTANCE = createComparison();

    static Comparison createComparison() {
        Objects.requireNonNull(DefaultComparison.Companion);
        return DefaultComparison.Factory.DEFAULT;
    }

    interface Matcher {
        boolean matches(TypeDescriptor first, TypeDescriptor second);
    }
}
