/*
 * Handles a click on a subscribed row by debouncing the view, then calling the holder's listener.
 * Kind 0 reports a chat click with the row's model; any other kind reports an unsubscribe click
 * with the holder's adapter position and the model.
 */
package app.listeners;

import android.view.View;

import util.DimensionUtils;
import sg.galreno.lib.streaming.model.subscription.SubscribeModel;

/**
 * Click handler for a subscribed item; {@code kind} selects the action.
 */
public final class SubscribeItemClickListener implements View.OnClickListener {

    public final int kind;
    public final SubscribedViewHolder owner;
    public final SubscribeModel model;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SubscribedViewHolder holder = owner;
                SubscribeModel model = this.model;
                DimensionUtils.debounce(v);
                holder.listener.onChatClick(model);
                return;
            }
            default: {
                SubscribedViewHolder holder = owner;
                SubscribeModel model = this.model;
                DimensionUtils.debounce(v);
                // The position is read at click time, so it tracks moves since binding; it is
                // RecyclerView.NO_POSITION (-1) if the holder is unbound.
                holder.listener.onUnsubscribeClick(holder.getAbsoluteAdapterPosition(), model);
                return;
            }
        }
    }

    public SubscribeItemClickListener(SubscribedViewHolder owner, SubscribeModel model, int kind) {
        this.kind = kind; this.owner = owner; this.model = model;
    }
}
