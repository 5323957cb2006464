/*
 * Runs Kotlin null checks on the parent and the listener, then returns a LayoutInflater built from
 * the parent view's context.
 */
package inflater;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import callback.BadgeSelectionListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checks the given arguments for null and returns an inflater for the parent's context.
 */

public final class InflaterProvider {
    public static LayoutInflater getLayoutInflater(final ViewGroup parent, final String variableInflaterConstructorParamName, final BadgeSelectionListener variableListener, final String variableListenerConstructorParamName) {
        // The string arguments are the parameter names that appear in the exception message when a
        // check fails.
        Intrinsics.checkNotNullParameter(parent, variableInflaterConstructorParamName);
        Intrinsics.checkNotNullParameter(variableListener, variableListenerConstructorParamName);
        return LayoutInflater.from(parent.getContext());
    }
}
