/*
 * One listener class whose four shared static instances each route a click to a different handler,
 * chosen by the kind set at construction. Kind 3, like any value other than 0 to 2, ignores the
 * click.
 */
package app.ui.click;

import android.view.View;

import util.DimensionUtils;

import sg.galreno.klive.common.view.CustomToolbar;
import sg.galreno.lib.streaming.customview.prelive.PreLiveScreenSimpleModeViewHolder;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;

    public ClickDispatcher(int v) {
        this.kind = v;
    }

    /**
     * These instances keep no per-view state, so one instance can be set on any number of views.
     */
    public static final ClickDispatcher TOOLBAR = new ClickDispatcher(0);
    public static final ClickDispatcher MEMBER_SELECTION = new ClickDispatcher(1);
    public static final ClickDispatcher PRE_LIVE = new ClickDispatcher(2);
    public static final ClickDispatcher OTHER = new ClickDispatcher(3);

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                CustomToolbar.clickRightActionTextNoOp(it);
                break;
            case 1:
                DimensionUtils.handleClick(it);
                break;
            case 2:
                PreLiveScreenSimpleModeViewHolder.toggleSelected(it);
                break;
            default:
                break;
        }
    }
}
