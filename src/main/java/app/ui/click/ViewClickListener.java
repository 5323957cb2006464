/*
 * Wraps a one-argument callback as a click listener that passes the clicked view first to
 * DimensionUtils.handleClick and then to the callback. The callback is skipped when it is null.
 * Unlike NoArgClickListener, every kind, including values outside 0 to 3, takes this same path.
 */
package app.ui.click;

import android.view.View;

import kotlin.jvm.functions.Function1;

import util.DimensionUtils;

public final class ViewClickListener implements View.OnClickListener {

    public final Function1 callback;
    public final int kind;

    /**
     * All four branches assign the same callback; v only sets kind, and onClick acts the same for
     * each kind.
     */
    public ViewClickListener(Function1 callback, int v) {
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
        // handleClick runs before the null check, so a listener built with a null callback still
        // triggers it on every click.
        switch (this.kind) {
            case 0: {
                Function1 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke(it);
                    break;
                }
                break;
            }
            case 1: {
                Function1 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke(it);
                    break;
                }
                break;
            }
            case 2: {
                Function1 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke(it);
                    break;
                }
                break;
            }
            case 3: {
                Function1 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke(it);
                    break;
                }
                break;
            }
            // Kinds other than 0 to 3 get the same null-checked handling, so a null callback never
            // reaches invoke.
            default: {
                Function1 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke(it);
                    break;
                }
                break;
            }
        }
    }
}
