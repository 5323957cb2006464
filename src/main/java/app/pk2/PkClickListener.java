/*
 * Click listener for a PK stream row that passes one side of the stored stream info to the view
 * holder's listener. Code 0 sends the challenger and any other code sends the challengee. Both
 * branches throw a null-pointer error if the holder or the stream info is null.
 */
package app.pk2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.lib.streaming.model.PkStreamInfo;

public final class PkClickListener implements View.OnClickListener {
    // 0: open the challenger, otherwise the challengee
    public final int actionId;
    /**
     * Captured at construction, but getListener is called on every click, so whichever listener
     * the holder returns at that moment is the one notified.
     */
    public final PkStreamViewHolder holder;
    /**
     * Read at click time, so the challenger or challengee sent is whatever this object returns
     * when tapped.
     */
    public final PkStreamInfo pkStreamInfo;

    public PkClickListener(PkStreamViewHolder viewHolder, PkStreamInfo pkStreamInfo, int i) {
        this.actionId = i;
        this.holder = viewHolder;
        this.pkStreamInfo = pkStreamInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                PkStreamViewHolder viewHolder = this.holder;
                PkStreamInfo pkStreamInfo = this.pkStreamInfo;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(pkStreamInfo, "$pkStreamInfo");
                viewHolder.getListener().onStreamClick(pkStreamInfo.getChallenger());
                return;
            default:
                PkStreamViewHolder viewHolder2 = this.holder;
                PkStreamInfo pkStreamInfo2 = this.pkStreamInfo;
                Intrinsics.checkNotNullParameter(viewHolder2, "this$0");
                Intrinsics.checkNotNullParameter(pkStreamInfo2, "$pkStreamInfo");
                viewHolder2.getListener().onStreamClick(pkStreamInfo2.getChallengee());
                return;
        }
    }
}
