/*
 * Inflates the subscribers screen's layout and looks up its back button, both tabs and their
 * ViewPager2 once, so the activity can read them as fields. The constructor is private, so inflate
 * is the only way to build one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.knockknock.live.R;

/**
 * Binding of res/layout/activity_subscribers.xml: the back button, the two tabs and their pager.
 */
public final class SubscribersBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button btnBack;
    public final TextView tabSubscribers;
    public final TextView tabSubscribed;
    public final ViewPager2 viewPager;

    /**
     * findViewById returns null for an id that the inflated layout lacks, so each field is present
     * only if the layout defines it.
     */
    private SubscribersBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnBack = rootView.findViewById(R.id.btnBack);
        tabSubscribers = rootView.findViewById(R.id.tabSubscribers);
        tabSubscribed = rootView.findViewById(R.id.tabSubscribed);
        viewPager = rootView.findViewById(R.id.viewPager);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SubscribersBinding inflate(LayoutInflater inflater) {
        return new SubscribersBinding((LinearLayout) inflater.inflate(R.layout.activity_subscribers, null, false));
    }
}
