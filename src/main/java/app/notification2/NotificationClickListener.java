/*
 * Handles clicks on a notification row in two modes chosen by kind. Kind 0 marks the item read,
 * rebinds the holder so the row shows the new state, then forwards the click. Any other kind
 * forwards the click only when the item has an action user and its type is outside a small
 * excluded set. Item, holder and position are captured when the listener is built, so the position
 * passed on is the one from binding, not a fresh lookup.
 */
package app.notification2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.lib.streaming.model.NotificationItemModel;

public final class NotificationClickListener implements View.OnClickListener {
    public final int kind;
    public final NotificationItemModel item;
    public final NotificationViewHolder adapter;
    public final int position;

    public NotificationClickListener(NotificationItemModel item, NotificationViewHolder adapter, int position, int kind) {
        this.kind = kind;
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                NotificationItemModel item = this.item;

                NotificationViewHolder adapter = this.adapter;

                int position = this.position;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                // Read state is set before bind so the redraw reflects it, and before forwarding
                // so the receiver already sees the item as read.
                item.setRead(true);
                adapter.bind(item);
                adapter.getClickListener().onItemAction(v, item, position);
                return;
            }

            default: {
                NotificationItemModel item = this.item;

                NotificationViewHolder adapter = this.adapter;

                int position = this.position;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                // With no action user nothing happens. For example, type 10 with a user is also
                // dropped, while type 3 with a user is forwarded.
                if (item.getActionUser() != null) {
                    int notificationType = item.getNotificationType();
                    // Notification types 10, 11 and 15 are not passed on
                    if (notificationType != 10 && notificationType != 11 && notificationType != 15) {
                        adapter.getClickListener().onItemAction(v, item, position);
                    }
                }
                return;
            }
        }
    }
}
