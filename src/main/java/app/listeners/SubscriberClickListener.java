/*
 * Handles a click on a subscriber row by debouncing the view, then telling the holder's listener:
 * kind 0 is a chat click and any other kind is a subscribe click, both with the model captured
 * here.
 */
package app.listeners;

import android.view.View;

import util.DimensionUtils;
import sg.galreno.lib.streaming.model.subscription.SubscribeModel;

/**
 * Click handler for a subscriber item; {@code kind} selects the action.
 */
public final class SubscriberClickListener implements View.OnClickListener {

    public final int kind;
    public final SubscribeViewHolder owner;
    /**
     * Fixed at construction, so a holder rebound to another model needs a new listener to report
     * the right one.
     */
    public final SubscribeModel model;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SubscribeViewHolder holder = owner;
                SubscribeModel u = model;
                DimensionUtils.debounce(v);
                holder.listener.onChatClick(u);
                return;
            }
            default: {
                SubscribeViewHolder holder = owner;
                SubscribeModel u = model;
                DimensionUtils.debounce(v);
                holder.listener.onSubscribeClick(u);
                return;
            }
        }
    }

    public SubscriberClickListener(SubscribeViewHolder owner, SubscribeModel model, int kind) {
        this.kind = kind; this.owner = owner; this.model = model;
    }
}
