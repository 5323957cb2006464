/*
 * Smoothly moves the subscribers screen's view pager to page 0 when kind is 0, and to page 1 for
 * any other kind.
 */
package app.listeners;

import android.view.View;

import app.ui.binding.SubscribersBinding;

/**
 * Switches the ViewPager to tab 0 or tab 1.
 */
public final class TabSwitchListener implements View.OnClickListener {

    public final int kind;
    public final SubscribersBinding binding;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: { // Tab 1 (index 0)
                SubscribersBinding this_with = binding;
                // The true argument animates the page change instead of jumping straight to it.
                this_with.viewPager.setCurrentItem(0, true);
                return;
            }
            default: { // Tab 2 (index 1)
                SubscribersBinding this_with = binding;
                this_with.viewPager.setCurrentItem(1, true);
                return;
            }
        }
    }

    public TabSwitchListener(SubscribersBinding binding, int kind) {
        this.kind = kind; this.binding = binding;
    }
}
