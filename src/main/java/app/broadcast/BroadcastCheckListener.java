/*
 * Routes checkbox toggles from three screens through one listener class. Each constructor stores a
 * fixed action code plus a target and an item, and onCheckedChanged casts them back according to
 * that code. Codes 0 and 1 pass the new checked state and the bound model to the owning view
 * holder's selection callback. Any other code reads the bound checkbox's state and uses it to
 * enable or disable the dialog's submit action.
 */
package app.broadcast;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.bralavex.MemberViewHolder;
import app.telvotra.dialog.TermsPrivacyDialog;
import app.ui.binding.LiveRoomBinding2;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.lib.streaming.model.BroadcastMember;
import sg.galreno.lib.streaming.model.BroadcastModel;

public final class BroadcastCheckListener implements CompoundButton.OnCheckedChangeListener {
    // 0: broadcast item, 1: member item, otherwise terms checkbox
    public final int actionId;
    /**
     * Holds a view holder or a dialog, and its runtime type must match actionId because
     * onCheckedChanged casts it without checking.
     */
    public final Object target;
    /**
     * Holds the row model or the dialog's binding, and is cast by the same action code as target.
     */
    public final Object item;

    public BroadcastCheckListener(BroadcastViewHolder broadcastViewHolder, BroadcastModel broadcastModel) {
        this.actionId = 0;
        this.target = broadcastViewHolder;
        this.item = broadcastModel;
    }

    public BroadcastCheckListener(MemberViewHolder memberViewHolder, BroadcastMember broadcastMember) {
        this.actionId = 1;
        this.target = memberViewHolder;
        this.item = broadcastMember;
    }

    public BroadcastCheckListener(TermsPrivacyDialog termsPrivacyDialog, LiveRoomBinding2 liveRoomBinding2) {
        this.actionId = 2;
        this.target = termsPrivacyDialog;
        this.item = liveRoomBinding2;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.actionId) {
            case 0:
                BroadcastViewHolder broadcastViewHolder = (BroadcastViewHolder) this.target;
                BroadcastModel broadcastModel = (BroadcastModel) this.item;
                // Throws a null-pointer error if either captured object is null, before the
                // callback is reached.
                Intrinsics.checkNotNullParameter(broadcastViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(broadcastModel, "$item");
                broadcastViewHolder.callback.setItemSelected(z, broadcastModel);
                return;
            case 1:
                MemberViewHolder memberViewHolder = (MemberViewHolder) this.target;
                BroadcastMember broadcastMember = (BroadcastMember) this.item;
                // Same guard as the broadcast case; the member row reaches its callback through a
                // getter rather than a field.
                Intrinsics.checkNotNullParameter(memberViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(broadcastMember, "$item");
                memberViewHolder.getCallback().onSelectionChanged(z, broadcastMember);
                return;
            default:
                TermsPrivacyDialog termsPrivacyDialog = (TermsPrivacyDialog) this.target;
                LiveRoomBinding2 liveRoomBinding2 = (LiveRoomBinding2) this.item;
                int i2 = TermsPrivacyDialog.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(termsPrivacyDialog, "this$0");
                Intrinsics.checkNotNullParameter(liveRoomBinding2, "$this_apply");
                // Uses the current state of the checkbox held in the binding rather than the z
                // argument, so the submit button follows that box.
                termsPrivacyDialog.setSubmitEnabled(((CheckBox) liveRoomBinding2.postedTimeText).isChecked());
                return;
        }
    }
}
