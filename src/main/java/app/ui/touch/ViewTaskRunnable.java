/*
 * Runnable posted against a view: modes 0 and 1 re-enable the view, and any other mode fixes its
 * width.
 */
package app.ui.touch;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.lib.streaming.customview.PagerSlidingTabStrip;

public final class ViewTaskRunnable implements Runnable {
    public final int mode;
    public final View view;

    public ViewTaskRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        View view = this.view;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "$this_temporaryLockView");
                view.setEnabled(true);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(view, "$this_temporaryLockView");
                view.setEnabled(true);
                return;
            default:
                PagerSlidingTabStrip strip = PagerSlidingTabStrip.instance;
                // A width of 0 leaves the view untouched.
                if (view.getWidth() > 0) {
                    // -1 is LinearLayout's MATCH_PARENT, so a view 120 px wide gets a fixed 120 px
                    // width and the parent's full height, with its padding cleared.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getWidth(), -1);
                    view.setPadding(0, 0, 0, 0);
                    view.setLayoutParams(layoutParams);
                    return;
                }
                return;
        }
    }
}
