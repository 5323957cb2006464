/*
 * Handles a tap on one row of a text option bottom sheet: the sheet is closed first, and the row's
 * index is then handed to the holder's item listener. All three values are final and fixed at
 * construction. The reported index is therefore the row's position when the listener was made, not
 * one read at click time.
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
 * No null checks are made here. A null spinner or holder throws NullPointerException when the row
 * is tapped.
 */
public class TextOptionClickListener implements View.OnClickListener {

    private final TextSpinnerAdapter.TextItemHolder holder;

    private final int position;

    private final BottomSheetSpinner spinner;

    public TextOptionClickListener(BottomSheetSpinner spinner, TextSpinnerAdapter.TextItemHolder holder, int position) {
        this.spinner = spinner;
        this.holder = holder;
        this.position = position;
    }

    /**
     * dismissAllowingStateLoss still dismisses after the host state is saved, where a plain
     * dismiss would throw.
     */
    @Override
    public void onClick(View view) {
        // Dismiss the bottom sheet
        spinner.dismissAllowingStateLoss();

        // Notify the listener with the clicked item's position
        TextSpinnerAdapter.TextItemHolder itemHolder = holder;

        // The listener is read from the holder when the tap happens, so one assigned after this
        // object was built is still called.
        BottomSheetSpinner.OnItemSelectedListener listener = itemHolder.listener;
        // With no listener set, a tap only dismisses the sheet.
        if (listener != null) listener.onItemSelected(position);

    }
}
