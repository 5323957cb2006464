/*
 * Checks that the given RecyclerView is not null, throwing with the given expression text
 * otherwise, and returns a new empty list.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RecyclerViewUtilsKt {
    public static ArrayList newItemList(RecyclerView recyclerView, String expression) {
        Intrinsics.checkNotNullExpressionValue(recyclerView, expression);
        return new ArrayList<>();
    }
}
