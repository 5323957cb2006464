/*
 * Binds an already inflated bottom-sheet view instead of inflating one. bind looks up the title
 * and the product list inside the given root and wraps them together with that root, cast to
 * RelativeLayout.
 */
package com.knockknock.live.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.knockknock.live.R;

/** Views of R.layout.bottom_sheet_live_shop: the outside area (rl), the title and the product list. */
public final class BottomSheetLiveShopBinding implements ViewBinding {
    public final RelativeLayout rl;
    public final TextView txtTitle;
    public final RecyclerView rcvProductsList;

    private BottomSheetLiveShopBinding(RelativeLayout rl, TextView txtTitle, RecyclerView rcvProductsList) {
        this.rl = rl;
        this.txtTitle = txtTitle;
        this.rcvProductsList = rcvProductsList;
    }

    @Override
    public RelativeLayout getRoot() {
        return rl;
    }

    /**
     * rootView must be the layout's top RelativeLayout. The cast fails with ClassCastException for
     * any other view type, and it runs only after both child lookups have passed.
     */
    public static BottomSheetLiveShopBinding bind(View rootView) {
        TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
        RecyclerView rcvProductsList = ViewBindings.findChildViewById(rootView, R.id.rcvProductsList);
        if (txtTitle == null || rcvProductsList == null) {
            // The message carries the layout resource's name, not a view id.
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.bottom_sheet_live_shop));
        }
        return new BottomSheetLiveShopBinding((RelativeLayout) rootView, txtTitle, rcvProductsList);
    }
}
