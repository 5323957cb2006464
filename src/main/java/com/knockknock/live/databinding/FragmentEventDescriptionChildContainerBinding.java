/*
 * Binds one event description page, which holds a time label, a remaining-time label, a progress
 * bar, an EventWebView and a scrollable ImageView. inflate creates the LinearLayout-rooted tree,
 * adds it to parent on request, collects all six child views, and builds the binding only once
 * every lookup has returned a view.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

import app.event.description.EventWebView;

/** View binding of fragment_event_description_child_container: one description page of an event. */
public final class FragmentEventDescriptionChildContainerBinding implements ViewBinding {
    /**
     * Private; callers reach the root only through getRoot, which widens it to View.
     */
    private final LinearLayout rootView;
    public final TextView tvTime;
    public final TextView tvTimeRemaining;
    public final ProgressBar progressBar;
    public final EventWebView webview;
    public final ScrollView imageScrollView;
    public final ImageView imageView;

    private FragmentEventDescriptionChildContainerBinding(LinearLayout rootView, TextView tvTime, TextView tvTimeRemaining,
                                                          ProgressBar progressBar, EventWebView webview,
                                                          ScrollView imageScrollView, ImageView imageView) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.tvTimeRemaining = tvTimeRemaining;
        this.progressBar = progressBar;
        this.webview = webview;
        this.imageScrollView = imageScrollView;
        this.imageView = imageView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentEventDescriptionChildContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                                        boolean attachToParent) {
        // attachToRoot false returns the page's own root even when parent is given, and the final
        // cast depends on that. Here parent only supplies layout params, and it must be non-null
        // when attachToParent is true because addView is called on it.
        View view = inflater.inflate(R.layout.fragment_event_description_child_container, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        TextView tvTime = ViewBindings.findChildViewById(view, R.id.tvTime);
        TextView tvTimeRemaining = ViewBindings.findChildViewById(view, R.id.tvTimeRemaining);
        ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
        EventWebView webview = ViewBindings.findChildViewById(view, R.id.webview);
        ScrollView imageScrollView = ViewBindings.findChildViewById(view, R.id.imageScrollView);
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.imageView);
        // One combined check follows all six lookups. Any null fails the whole call, and the
        // message names the layout but not the missing id.
        if (tvTime == null || tvTimeRemaining == null || progressBar == null || webview == null
                || imageScrollView == null || imageView == null) {
            throw new NullPointerException("Missing required view in fragment_event_description_child_container");
        }
        // The cast requires the layout's top element to be a LinearLayout; otherwise
        // ClassCastException follows the successful lookups.
        return new FragmentEventDescriptionChildContainerBinding((LinearLayout) view, tvTime, tvTimeRemaining,
                progressBar, webview, imageScrollView, imageView);
    }
}
