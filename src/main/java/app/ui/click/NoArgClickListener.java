package app.ui.click;

import android.view.View;

import bg.a_2;

import util.DimensionUtils;

public final class NoArgClickListener implements View.OnClickListener {

    public final a_2 callback;
    public final int kind;

    /**
     * Every branch stores the same callback; kind only selects the branch taken in onClick.
     */
    public NoArgClickListener(a_2 callback, int v) {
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
        // Kinds 0 to 2 call DimensionUtils.handleClick before the callback; kind 3 skips it.
        switch (this.kind) {
            case 0: {
                a_2 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            }
            case 1: {
                a_2 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            }
            case 2: {
                a_2 callback = this.callback;
                DimensionUtils.handleClick(it);
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            }
            case 3: {
                a_2 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            }
            // Kinds outside 0 to 3 invoke without a null check, so callback must be non-null for
            // them.
            default: {
                a_2 callback = this.callback;
                callback.invoke();
                break;
            }
        }
    }
}
