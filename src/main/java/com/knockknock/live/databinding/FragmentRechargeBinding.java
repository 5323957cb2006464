/*
 * Binds the recharge screen, whose root is a SwipeRefreshLayout holding a balance group, two
 * balance labels and a RecyclerView. inflate attaches on request, looks up the four children, and
 * builds the binding only when all four are present.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

/** View binding of fragment_recharge. */
public final class FragmentRechargeBinding implements ViewBinding {
    public final SwipeRefreshLayout root;
    /**
     * Typed as plain View, so a view of any class with this id is accepted, and callers get only
     * View methods on it.
     */
    public final View KPBalanceGroup;
    public final TextView tvBalance;
    public final TextView tvKPBalance;
    public final RecyclerView topUpGridView;

    private FragmentRechargeBinding(SwipeRefreshLayout root, View KPBalanceGroup, TextView tvBalance,
                                    TextView tvKPBalance, RecyclerView topUpGridView) {
        this.root = root;
        this.KPBalanceGroup = KPBalanceGroup;
        this.tvBalance = tvBalance;
        this.tvKPBalance = tvKPBalance;
        this.topUpGridView = topUpGridView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentRechargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_recharge, parent, false);
        // Inflating with false and then calling addView keeps the returned view the fragment's own
        // root instead of parent. parent must not be null when attachToParent is true.
        if (attachToParent) parent.addView(view);
        View KPBalanceGroup = ViewBindings.findChildViewById(view, R.id.KPBalanceGroup);
        TextView tvBalance = ViewBindings.findChildViewById(view, R.id.tvBalance);
        TextView tvKPBalance = ViewBindings.findChildViewById(view, R.id.tvKPBalance);
        RecyclerView topUpGridView = ViewBindings.findChildViewById(view, R.id.topUpGridView);
        if (KPBalanceGroup == null || tvBalance == null || tvKPBalance == null || topUpGridView == null) {
            throw new NullPointerException("Missing required view in fragment_recharge");
        }
        // The cast comes after the checks, so a root that is not a SwipeRefreshLayout throws
        // ClassCastException rather than the missing-view error.
        return new FragmentRechargeBinding((SwipeRefreshLayout) view, KPBalanceGroup, tvBalance, tvKPBalance, topUpGridView);
    }
}
