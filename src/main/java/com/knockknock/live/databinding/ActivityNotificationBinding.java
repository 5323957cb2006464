/*
 * Binds the notification screen. inflate builds the layout without a parent, looks up the back
 * button, tab strip and pager, and hands them to the private constructor only when all three were
 * found.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.knockknock.live.R;

/** View binding of activity_notification. */
public final class ActivityNotificationBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton btnBack;
    public final TabLayout tabs;
    public final ViewPager2 pager;

    private ActivityNotificationBinding(LinearLayout root, ImageButton btnBack, TabLayout tabs, ViewPager2 pager) {
        this.root = root;
        this.btnBack = btnBack;
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityNotificationBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the returned view is the layout's own LinearLayout root and
        // nothing is attached.
        View view = inflater.inflate(R.layout.activity_notification, null, false);
        ImageButton btnBack = ViewBindings.findChildViewById(view, R.id.btnBack);
        TabLayout tabs = ViewBindings.findChildViewById(view, R.id.tabs);
        ViewPager2 pager = ViewBindings.findChildViewById(view, R.id.pager);
        // Unlike the per-id message of ActivityPhoneLoginBinding.find, this message names only the
        // layout, not which of the three views is missing.
        if (btnBack == null || tabs == null || pager == null) {
            throw new NullPointerException("Missing required view in activity_notification");
        }
        return new ActivityNotificationBinding((LinearLayout) view, btnBack, tabs, pager);
    }
}
