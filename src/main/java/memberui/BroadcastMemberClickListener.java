/*
 * Provides click listeners for broadcast member screens whose onClick does nothing for any type
 * value, so attaching one produces no action on click.
 */
package memberui;

import android.view.View;

/**
 * Three shared instances that differ only in type.
 */
public final class BroadcastMemberClickListener implements View.OnClickListener {
    public static final BroadcastMemberClickListener MEMBER_SELECTION_LISTENER = new BroadcastMemberClickListener(0);
    public static final BroadcastMemberClickListener LIVE_END_LISTENER = new BroadcastMemberClickListener(1);
    public static final BroadcastMemberClickListener DEFAULT_CLICK_LISTENER = new BroadcastMemberClickListener(2);
    /**
     * Only selects a switch branch; all three branches, and any other value, return immediately.
     */
    public final int type;

    public BroadcastMemberClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are swallowed.
        switch (type) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
