package app.ui.click;

import android.view.View;

import bg.l_2;

import util.DimensionUtils;

public final class ViewClickListener implements View.OnClickListener {

    public final l_2 callback;
    public final int kind;

    /**
     * Every branch stores the same callback, so kind has no effect on construction.
     */
    public ViewClickListener(l_2 callback, int v) {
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
        // All kinds behave the same: handleClick runs, then the callback receives the clicked view
        // if it is non-null. Editing one case alone makes that kind diverge.
        switch (this.kind) {
            case 0: {
                l_2 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke(it);
                    break;
                }
                break;
            }
            case 1: {
                l_2 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke(it);
                    break;
                }
                break;
            }
            case 2: {
                l_2 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke(it);
                    break;
                }
                break;
            }
            case 3: {
                l_2 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke(it);
                    break;
                }
                break;
            }
            default: {
                l_2 callback = this.callback;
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
