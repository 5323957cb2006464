/*
 * Click handler for a stream row that forwards the clicked stream, the row's current position and
 * the row's avatar image to the adapter's callback.
 */
package app.home.feed;

import android.view.View;
import android.widget.ImageView;

import app.ui.binding.ItemStreamBinding;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.lib.streaming.model.ExploreStreamModel;

public final class StreamRowClickListener implements View.OnClickListener {
    public final ExploreStreamClickListener adapterCallBack;
    public final StreamViewHolder holder;
    public final ExploreStreamModel item;
    public final ItemStreamBinding binding;

    public StreamRowClickListener(ExploreStreamClickListener exploreStreamClickListener, ExploreStreamModel exploreStreamModel, StreamViewHolder streamViewHolder, ItemStreamBinding itemStreamBinding) {
        this.adapterCallBack = exploreStreamClickListener;
        this.item = exploreStreamModel;
        this.holder = streamViewHolder;
        this.binding = itemStreamBinding;
    }

    @Override
    public final void onClick(View view) {
        ExploreStreamClickListener exploreStreamClickListener = this.adapterCallBack;
        ExploreStreamModel exploreStreamModel = this.item;
        StreamViewHolder streamViewHolder = this.holder;
        ItemStreamBinding itemStreamBinding = this.binding;
        // Each check throws NullPointerException if its captured value is null, so a missing
        // callback, item, holder or binding fails before onStreamClick runs.
        Intrinsics.checkNotNullParameter(exploreStreamClickListener, "$adapterCallBack");
        Intrinsics.checkNotNullParameter(exploreStreamModel, "$item");
        Intrinsics.checkNotNullParameter(streamViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(itemStreamBinding, "$this_with");
        // The position is read at click time, so it reflects moves made after binding.
        // RecyclerView returns NO_POSITION (-1) when the holder no longer has an adapter position.
        int absoluteAdapterPosition = streamViewHolder.getAbsoluteAdapterPosition();
        ImageView imgAvatar = itemStreamBinding.imgAvatar;
        Intrinsics.checkNotNullExpressionValue(imgAvatar, "imgAvatar");
        exploreStreamClickListener.onStreamClick(exploreStreamModel, absoluteAdapterPosition, imgAvatar);
    }
}
