/*
 * Observes request results for three screens, with the constructor that is used fixing the kind.
 * Each constructor stores differently typed objects in the shared owner, payload and position
 * fields, and onChanged casts them back according to the kind. Kind 0, for LiveFeedFragment,
 * reacts to a GenericError with code 652 by removing every video by that user from the pager and
 * binding a remaining video. Kind 1 marks a broadcast item as sent on success and shows toasts for
 * errors and idle. Kind 2 installs a PokeAdapter built from successful gift data.
 */
package app.mirovan;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.knockknock.live.R;

import sg.galreno.klive.screen.sharescreen.ShareBroadcastActivity;
import sg.galreno.lib.streaming.model.BroadcastModel;
import sg.galreno.lib.streaming.model.KKVideoModel;
import sg.galreno.lib.streaming.model.PokeGiftsResponse;

import app.result.Result;
import app.ui.binding.StreamControlsBinding;
import app.list.LoadMoreAdapter;
import app.adapters.MultiViewAdapter;
import kotlin.jvm.internal.Intrinsics;
import poke.PokeAdapter;
import poke.PokeDialogFragment;
import poke.PokeItemClickHandler;
import kotlin.collections.CollectionsKt;
import toast.ToastUtils;
import video.UserIdFilter;
import video.VideoPagerAdapter;

public final class ObserverCallback implements Observer {
    public final int kind;
    /**
     * Holds a LiveFeedFragment for kind 0, a BroadcastModel for kind 1 and a PokeDialogFragment
     * for kind 2.
     */
    public final Object owner;
    /**
     * A list position for kinds 0 and 1; for kind 2 it is the int constructor argument named
     * kkVideoModel.
     */
    public final int position;
    /**
     * Holds a KKVideoModel for kind 0, a ShareBroadcastActivity for kind 1 and a String user name
     * for kind 2.
     */
    public final Object payload;

    public ObserverCallback(LiveFeedFragment fragment, KKVideoModel kkModel, int position) {
        this.kind = 0;
        this.owner = fragment;
        this.payload = kkModel;
        this.position = position;
    }

    /**
     * This constructor puts the item in owner and the activity in payload, the reverse of kind 0's
     * fragment-then-model layout.
     */
    public ObserverCallback(BroadcastModel item, ShareBroadcastActivity itemModel, int index) {
        this.kind = 1;
        this.owner = item;
        this.payload = itemModel;
        this.position = index;
    }

    public ObserverCallback(PokeDialogFragment fragment, int kkVideoModel, String mPositionAdvance) {
        this.kind = 2;
        this.owner = fragment;
        this.position = kkVideoModel;
        this.payload = mPositionAdvance;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                final LiveFeedFragment f0 = (LiveFeedFragment) owner;
                final KKVideoModel kkVideoModel = (KKVideoModel) payload;
                final int i0 = position;
                final Result result = (Result) obj;
                final KKVideoModel defaultPendingVideo = LiveFeedFragment.pendingVideo;
                Intrinsics.checkNotNullParameter(f0, "this$0");
                Intrinsics.checkNotNullParameter(kkVideoModel, "$kkModel");
                // code is a nullable Integer, so it is null-checked before being unboxed for the
                // comparison with 652.
                if (result instanceof Result.GenericError && ((Result.GenericError) result).code != null && ((Result.GenericError) result).code == 652) {
                    VideoPagerAdapter videoPagerAdapter = f0.adapter;
                    // The adapter must be set before a result arrives, or Intrinsics throws
                    // UninitializedPropertyAccessException.
                    if (videoPagerAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Drops every video whose user id matches and notifies the adapter only if
                    // something was removed.
                    if (CollectionsKt.removeAll(videoPagerAdapter.videos, new UserIdFilter(kkVideoModel.getUserId())))
                        videoPagerAdapter.notifyDataSetChanged();
                    VideoPagerAdapter adapter = f0.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Removal shifts later items down, so the same index now holds a different
                    // video or none. Example: videos [A(u1), B(u2), C(u1)] at position 2 with user
                    // u1 leave [B]; index 2 is null, so lastOrNull gives B. An empty list binds
                    // nothing.
                    KKVideoModel kkVideoModel1 = CollectionsKt.getOrNull(adapter.videos, i0);
                    if (kkVideoModel1 == null) {
                        VideoPagerAdapter videoPagerAdapter1 = f0.adapter;
                        if (videoPagerAdapter1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        kkVideoModel1 = CollectionsKt.lastOrNull(videoPagerAdapter1.videos);
                    }
                    if (kkVideoModel1 != null)
                        f0.bindVideo(kkVideoModel1);
                }
            break;
            case 1:
                final BroadcastModel itemModelInv = (BroadcastModel) owner;
                final ShareBroadcastActivity activity = (ShareBroadcastActivity) payload;
                final int practiceModeResponse = position;
                final Result resultInv = (Result) obj;
                int shareBroadcastFlag = ShareBroadcastActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(itemModelInv, "$item");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (resultInv instanceof Result.Success) {
                    // The sent flag is set before updateItem so the row redraws as sent; with no
                    // adapter the flag is still set but nothing redraws.
                    itemModelInv.setSent(true);
                    MultiViewAdapter multiViewAdapter = activity.adapter;
                    if (multiViewAdapter != null) {
                        multiViewAdapter.updateItem(itemModelInv, practiceModeResponse, null, true);
                    }
                } else {
                    // Loading results are ignored. A GenericError shows its own message, or
                    // please_try_again when the message is null, and Idle shows network_error.
                    if (!(resultInv instanceof Result.Loading)) {
                        if (resultInv instanceof Result.GenericError) {
                            String str1;
                            String msg = ((Result.GenericError) resultInv).message;

                            if (msg == null) {
                                str1 = activity.getString(R.string.please_try_again);
                                Intrinsics.checkNotNullExpressionValue(str1, "getString(R.string.please_try_again)");
                            } else
                                str1 = msg;

                            ToastUtils.showToast(activity, str1, 0, false, 6);
                        } else if (resultInv instanceof Result.Idle) {
                            String networkError = activity.getString(R.string.network_error);
                            Intrinsics.checkNotNullExpressionValue(networkError, "getString(R.string.network_error)");
                            ToastUtils.showToast(activity, networkError, 0, false, 6);
                        }
                    }
                }
            break;
            default:
                final PokeDialogFragment pokefrag = (PokeDialogFragment) owner;
                int position = this.position;
                final String mUserName = (String) payload;
                int defaultCode = PokeDialogFragment.defaultCode;
                final Result r1 = (Result) obj;
                Intrinsics.checkNotNullParameter(pokefrag, "this$0");
                Intrinsics.checkNotNullParameter(mUserName, "$userName");
                // Only a successful result changes the view; errors and loading states are
                // ignored.
                if (!(r1 instanceof Result.Success<?>))
                    return;
                // The binding must be non-null, or checkNotNull throws, and its subtitleView must
                // be a RecyclerView, or the cast fails.
                StreamControlsBinding adapter = pokefrag.getBinding();
                Intrinsics.checkNotNull(adapter);
                ((RecyclerView) adapter.subtitleView).setAdapter(new PokeAdapter(((PokeGiftsResponse) ((Result.Success<?>) r1).data).getGifts(), ((PokeGiftsResponse) ((Result.Success<?>) r1).data).getUserDetail().isFollowing(), new PokeItemClickHandler(pokefrag, position, mUserName, r1)));
            break;

        }
    }
}
