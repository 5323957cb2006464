/*
 * Reacts to Result values observed for the shop management dialog, with kind choosing the
 * reaction. Kind 0 handles the result of an operation that clears the product list: on Success it
 * empties the adapter, refreshes the list and updates the empty state, and on Loading it shows the
 * progress indicator. Any other kind only hides the indicator. Both kinds hide it for every value
 * other than Loading, so an indicator shown at Loading goes away once Success, GenericError or
 * Idle arrives.
 */
package app.live.product;

import androidx.lifecycle.Observer;

import app.dialog.ProgressFragment;
import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

public final class StateObserver implements Observer {
    public final ShopManagementDialog fragment;
    public final int kind;

    public StateObserver(ShopManagementDialog shopManagementDialog, int kind) {
        this.kind = kind;
        this.fragment = shopManagementDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ShopManagementDialog shopManagementDialog = this.fragment;
                // The cast requires the observed data to hold Result values; any other type throws
                // ClassCastException here.
                Result result = (Result) obj;
                int initialValue = ShopManagementDialog.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(shopManagementDialog, "this$0");
                if (result instanceof Result.Success) {
                    ProductAdapter productAdapter = shopManagementDialog.shopManagementAdapter;
                    // The adapter is a lateinit property, so an update that arrives before it is
                    // set throws UninitializedPropertyAccessException, and the throw null after it
                    // is never reached.
                    if (productAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("shopManagementAdapter");
                        throw null;
                    }
                    // Items are cleared in place and notifyDataSetChanged makes the RecyclerView
                    // rebind every row before updateEmptyState runs.
                    productAdapter.getItems().clear();
                    productAdapter.notifyDataSetChanged();
                    shopManagementDialog.updateEmptyState();
                } else if (!(result instanceof Result.GenericError)) {
                    if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                        shopManagementDialog.showLoading();
                    } else {
                        Intrinsics.areEqual(result, Result.Idle.INSTANCE);
                    }
                }
                // This runs after the branches above, so on Success the list is cleared first and
                // loading is hidden after that.
                if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    shopManagementDialog.hideLoading();
                    break;
                }
                break;
            default:
                // The dialog is used here only through its ProgressFragment type, which is all
                // this branch needs.
                ProgressFragment progressFragment = this.fragment;
                Result result2 = (Result) obj;
                int initialValue2 = ShopManagementDialog.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(progressFragment, "this$0");
                if (!(result2 instanceof Result.Success) && !(result2 instanceof Result.GenericError) && !Intrinsics.areEqual(result2, Result.Loading.INSTANCE)) {
                    Intrinsics.areEqual(result2, Result.Idle.INSTANCE);
                }
                if (!Intrinsics.areEqual(result2, Result.Loading.INSTANCE)) {
                    progressFragment.hideLoading();
                    break;
                }
                break;
        }
    }
}
