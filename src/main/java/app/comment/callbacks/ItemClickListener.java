/*
 * Click listeners for rows in several unrelated lists: comments, video resolutions, daily
 * missions, posts and leaderboard entries. Each listener is built with a view holder, the bound
 * item and a position fixed at construction, and forwards the click to a listener or callback held
 * by that holder. Some add a guard: daily missions act only in one status, post reports skip a
 * null callback, and leaderboard rows skip the case where two ids are equal.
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

class CommentItemClickListener implements View.OnClickListener{

    CommentViewHolder holder;
    ItemClassComments itemClassComments;
    /**
     * The position is captured once at construction and not re-read on click, so the listener must
     * be rebuilt whenever the row is rebound at another position.
     */
    int position;

    public CommentItemClickListener(CommentViewHolder holder, ItemClassComments itemClassComments, int position) {
        this.holder = holder;
        this.itemClassComments = itemClassComments;
        this.position = position;
    }

    public void onClick(View v) {

        // Unlike the comment action listeners, this one runs no null checks or throttle before
        // calling onCommentClicked.
        holder.callbacks.onCommentClicked(itemClassComments, position, holder);

    }
}












class ResolutionClickListener implements View.OnClickListener{

    ResolutionViewHolder holder;
    VideoResolutionSelection videoResolution;
    int position;

    public ResolutionClickListener(ResolutionViewHolder holder, VideoResolutionSelection videoResolution, int position) {
        this.holder = holder;
        this.videoResolution = videoResolution;
        this.position = position;
    }

    @Override

    public void onClick(View v) {

        // Forwards the resolution and its captured position to the holder's listener.
        holder.listener.onResolutionClicked(videoResolution, position);
    }
}








class DailyMissionClickListener implements View.OnClickListener{
    DailyMissionItemModel item;
    DailyMissionViewHolder holder;
    int position;


    public DailyMissionClickListener(DailyMissionItemModel item, DailyMissionViewHolder holder, int position) {
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(holder, "this$0");

        // Only items whose status is 0 react. For any other status the click is ignored entirely,
        // including the throttle.
        if (item.getStatus() == 0) {
            if (v != null) {
                // The throttle is called with 2000L, where the comment listeners pass 0L.
                ViewExtensionsKt.throttleClick$default(v, 2000L, null, 2);
            }
            holder.onItemClickListener.onItemAction(v, item, position);
        }

    }
}




class PostReportClickListener implements View.OnClickListener {


    PostViewHolder holder;
    UserPostModel model;
    int position;

    public PostReportClickListener(PostViewHolder holder, UserPostModel model, int position) {
        this.holder = holder;
        this.model = model;
        this.position = position;

    }

    @Override
    public void onClick(View v) {

        PostViewHolder holder = this.holder;
        UserPostModel model = this.model;
        int position = this.position;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(model, "$model");

        PostActionListener postActionListener = holder.callback;
        // The callback may be null, and in that case the report click does nothing.
        if (postActionListener != null) {
            postActionListener.onPostReported(model, position);
        }
    }
}




class ItemClickListener implements View.OnClickListener{
    private LeaderboardViewHolder holder;
    private LeaderBoardRankingModel model;
    private int position;

    public ItemClickListener(LeaderboardViewHolder holder, LeaderBoardRankingModel model, int position) {
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {



        LeaderboardViewHolder holder=this.holder;
        LeaderBoardRankingModel model=this.model;
        int position=this.position;

        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(model, "$model");

        // The holder's rankingType is compared with the row's user id. For example, if both are
        // 42, onItemClick is not called.
        long selfId = holder.rankingType;
        long targetId = model.getUserId();
        if (selfId != targetId) {
            holder.callback.onItemClick(position, model);
        }



    }
}
