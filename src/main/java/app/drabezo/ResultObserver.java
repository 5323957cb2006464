/*
 * LiveData observer whose behaviour is picked by kind, shared through five static instances. Each
 * onChanged casts the value to Result, so a value of any other type throws ClassCastException.
 * Kinds 1 and 2 log error results through Logger2. Kinds 0 and 3 and all other values only cast
 * and test the Result subtype, with no further effect.
 */
package app.drabezo;

import app.result.Result;
import app.logging3.Logger2;

public final class ResultObserver implements androidx.lifecycle.Observer {
    /**
     * Kinds 0 to 3 each select their own switch branch; DEFAULT uses 4, which falls to the default
     * branch.
     */
    public static final ResultObserver HOME = new ResultObserver(0);
    public static final ResultObserver SETTINGS = new ResultObserver(1);
    public static final ResultObserver PAGE_LOAD = new ResultObserver(2);
    public static final ResultObserver STREAM_END = new ResultObserver(3);
    public static final ResultObserver DEFAULT = new ResultObserver(4);

    public final int kind;

    public ResultObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            // Used for kind 4 and for any kind outside 0 to 3; only the cast runs.
            default: {
                Result result = (Result) o;
                break;
            }
            case 2: {
                Result result = (Result) o;
                if (result instanceof Result.Success) {
                } else if (result instanceof Result.GenericError) {
                    Result.GenericError g = (Result.GenericError) result;
                    // A GenericError with a null message logs the fixed fallback text instead, so
                    // an error line is logged either way.
                    Logger2.log(g.message != null ? g.message : "unknown error");
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    // Idle is matched by equality with its singleton and logs a fixed
                    // network-error line; Success and Loading log nothing.
                    Logger2.log("network error");
                }
                break;
            }
            // Logs the same way as kind 2.
            case 1: {
                Result result = (Result) o;
                if (result instanceof Result.Success) {
                } else if (result instanceof Result.GenericError) {
                    Result.GenericError g = (Result.GenericError) result;
                    Logger2.log(g.message != null ? g.message : "unknown error");
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    Logger2.log("network error");
                }
                if (result instanceof Result.Loading) {
                }
                break;
            }
            case 3: {
                Result result = (Result) o;
                if (result instanceof Result.Success) {
                } else if (result instanceof Result.GenericError) {
                } else if (result instanceof Result.Idle) {
                } else if (result instanceof Result.Loading) {
                }
                break;
            }
            case 0: {
                Result result = (Result) o;
                if (result instanceof Result.Success) {
                } else if (result instanceof Result.GenericError) {
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                }
                break;
            }
        }
    }
}
