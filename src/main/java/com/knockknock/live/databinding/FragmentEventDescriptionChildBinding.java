/*
 * Binds the event description's tab layout and pager. inflate creates the LinearLayout-rooted
 * view, attaches it to parent when asked, then looks up the TabLayout and ViewPager2 and builds
 * the binding only if both exist.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.knockknock.live.R;

/** View binding of fragment_event_description_child: an event's description tabs. */
public final class FragmentEventDescriptionChildBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private FragmentEventDescriptionChildBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentEventDescriptionChildBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                               boolean attachToParent) {
        // attachToRoot is false, so the call returns the inflated root rather than parent; parent
        // still supplies layout params for the root's XML layout attributes.
        View view = inflater.inflate(R.layout.fragment_event_description_child, parent, false);
        // The view is added before the lookups, so it is already in parent when a missing view
        // raises the exception. parent must be non-null here.
        if (attachToParent) {
            parent.addView(view);
        }
        TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tabLayout);
        ViewPager2 viewPager = ViewBindings.findChildViewById(view, R.id.viewPager);
        if (tabLayout == null || viewPager == null) {
            throw new NullPointerException("Missing required view in fragment_event_description_child");
        }
        // getRoot later exposes this LinearLayout only as a plain View.
        return new FragmentEventDescriptionChildBinding((LinearLayout) view, tabLayout, viewPager);
    }
}
