/*
 * Wraps a no-argument callback as a click listener whose behavior depends on kind. Kinds 0 to 2
 * first pass the view to DimensionUtils.handleClick, kind 3 skips that step, and these four run
 * the callback only when it is not null.
 */
package app.ui.click;

import android.view.View;

import kotlin.jvm.functions.Function0;

import util.DimensionUtils;

public final class NoArgClickListener implements View.OnClickListener {

    public final Function0 callback;
    public final int kind;

    /**
     * Every branch stores the same callback, so v affects only the kind field.
     */
    public NoArgClickListener(Function0 callback, int v) {
        this.kind = v;
        if (v != 1) {
            if (v != 2) {
                if (v != 3) {
                    this.callback = callback;
                    return;
                }
                this.callback = callback;
                return;
            }
            this.callback = callback;
            return;
        }
        this.callback = callback;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: {
                Function0 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            }
            case 1: {
                Function0 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            }
            case 2: {
                Function0 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            }
            // Kind 3 differs from kinds 0 to 2 only in leaving out handleClick.
            case 3: {
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            }
            // Any kind outside 0 to 3 skips handleClick and invokes the callback with no null
            // check, so a null callback here throws NullPointerException.
            default: {
                Function0 callback = this.callback;
                callback.invoke();
                break;
            }
        }
    }
}
