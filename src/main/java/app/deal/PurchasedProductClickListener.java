/*
 * Routes a click on a purchased-deal row to one of two DealActionListener callbacks, chosen by the
 * kind fixed at construction: kind 0 reports the deal itself as clicked, and any other kind
 * reports a redeem. The holder and product model are captured once when the listener is built, so
 * the model delivered is the one bound then. The row position, however, is read from the holder at
 * click time.
 */
package app.deal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.login2.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.lib.streaming.model.TelvoTraPurchasedProductModel;

public final class PurchasedProductClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 is special, and every other value takes the redeem
     * path.
     */
    public final int kind;
    public final DealActionListener callback;
    public final PurchasedDealsAdapter.DealViewHolder holder;
    public final TelvoTraPurchasedProductModel model;

    public PurchasedProductClickListener(DealActionListener callback, PurchasedDealsAdapter.DealViewHolder holder, TelvoTraPurchasedProductModel model, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.holder = holder;
        this.model = model;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DealActionListener dealActionListener = this.callback;
                RecyclerView.ViewHolder viewHolder = this.holder;
                TelvoTraPurchasedProductModel telvoTraPurchasedProductModel = this.model;

                // Each captured reference is checked before use, so a null throws
                // NullPointerException here rather than failing later inside the callback.
                Intrinsics.checkNotNullParameter(dealActionListener, "$callback");
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(telvoTraPurchasedProductModel, "$model");

                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Both branches pass the clicked view to throttleClick before the callback is
                // notified.
                ViewExtensionsKt.throttleClick(view, 0L, null, 3);

                // getAbsoluteAdapterPosition is evaluated at click time, so it follows inserts or
                // removals made since binding; it returns RecyclerView.NO_POSITION (-1) when the
                // holder no longer has a position.
                dealActionListener.onDealClicked(viewHolder.getAbsoluteAdapterPosition(), telvoTraPurchasedProductModel);
                return;
            }

            default: {
                DealActionListener dealActionListener2 = this.callback;
                RecyclerView.ViewHolder viewHolder2 = this.holder;
                TelvoTraPurchasedProductModel telvoTraPurchasedProductModel2 = this.model;

                Intrinsics.checkNotNullParameter(dealActionListener2, "$callback");
                Intrinsics.checkNotNullParameter(viewHolder2, "this$0");
                Intrinsics.checkNotNullParameter(telvoTraPurchasedProductModel2, "$model");

                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.throttleClick(view, 0L, null, 3);

                dealActionListener2.onRedeemClicked(viewHolder2.getAbsoluteAdapterPosition(), telvoTraPurchasedProductModel2);
                return;
            }
        }
    }
}
