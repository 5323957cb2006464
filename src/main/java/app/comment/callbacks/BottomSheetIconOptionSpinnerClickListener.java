/*
 * Turns a tap on one row of an icon option sheet into closing the sheet, then a call to the
 * holder's option listener with that row's index. The sheet, the row holder and the index are
 * captured when the listener is built. onClick copies them into locals and checks the sheet and
 * holder before anything else runs. The listener itself is looked up on the holder only at click
 * time.
 */
package app.comment.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.DailyMissionViewHolder;
import app.leaderboard.adapter.LeaderboardViewHolder;
import app.live.product.ProductAdapter;
import app.live.product.ShopManagementDialog;
import app.stream.VideoResolutionSelection;
import app.ui.resolution.ResolutionViewHolder;
import app.drabezo.PostActionListener;
import app.drabezo.PostViewHolder;
import bottomsheet.BottomSheetSpinner;
import bottomsheet.IconSpinnerAdapter;
import bottomsheet.TextSpinnerAdapter;
import app.binding.AnnouncementJackpotBinding;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.lib.streaming.customview.BottomSheetIconOptionSpinner;
import sg.galreno.lib.streaming.model.DailyMissionItemModel;
import sg.galreno.lib.streaming.model.ItemClassComments;
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel;
import sg.galreno.lib.streaming.model.ProductModel;
import sg.galreno.lib.streaming.model.UserPostModel;

import app.login2.ViewExtensionsKt;

/**
 * Icon-option version of the text spinner listener, with the same dismiss-then-notify order.
 */
public class BottomSheetIconOptionSpinnerClickListener implements View.OnClickListener{

    private IconSpinnerAdapter.IconItemHolder holder;
    /**
     * The index the row had when this listener was built; onClick reports it without reading it
     * from the holder again.
     */
    private int position;
    private BottomSheetIconOptionSpinner spinner;

    public BottomSheetIconOptionSpinnerClickListener(BottomSheetIconOptionSpinner spinner, IconSpinnerAdapter.IconItemHolder holder, int position) {
        this.spinner = spinner;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        BottomSheetIconOptionSpinner spinner=this.spinner;
         IconSpinnerAdapter.IconItemHolder holder=this.holder;
         int position=this.position;

        // If either value is null, these checks throw before the sheet is closed, so neither the
        // dismiss nor the callback runs.
        Intrinsics.checkNotNullParameter(spinner, "$spinner");
        Intrinsics.checkNotNullParameter(holder, "this$0");

        spinner.dismissAllowingStateLoss();

        // Read at click time, so a listener assigned to the holder after this object was built is
        // still the one called.
        BottomSheetIconOptionSpinner.OnOptionSelectedListener listener = holder.listener;
        // A holder without a listener still closes the sheet on a tap; no selection is reported.
        if (listener != null) {
            listener.onOptionSelected(position);
        }
    }
}
