/*
 * Changes one user's entry in the viewer list of the fragment's screen controllers, packaged as a
 * Runnable so the change can be posted and run later. Action 0 adds or updates the user, flagging
 * whether a PK is running and whether the user is the PK opponent. Any other action removes the
 * user. Both do nothing when the controllers or the list adapter are absent.
 */
package app.viewer2;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.lib.streaming.customview.liveStream.BlsLiveViewerScreenControllers;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig;

import app.viewer.ViewerListAdapter;

public final class ViewerUpdateTask2 implements Runnable {
    /**
     * 0 adds or updates the user; any other value removes them.
     */
    public final int action;
    public final ViewerFragment fragment;

    public final UserModel userModel;

    public ViewerUpdateTask2(ViewerFragment viewerFragment, UserModel userModel, int action) {
        this.fragment = viewerFragment;
        this.userModel = userModel;
        this.action = action;
    }

    @Override
    public final void run() {
        int action = this.action;
        ViewerFragment viewerFragment = this.fragment;
        switch (action) {
            case 0:
                UserModel userModel = this.userModel;
                int defaultFlags = ViewerFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(viewerFragment, "this$0");
                Intrinsics.checkNotNullParameter(userModel, "$userModel");
                BlsLiveViewerScreenControllers blsLiveViewerScreenControllers = viewerFragment.screenControllers;
                if (blsLiveViewerScreenControllers != null) {
                    // A non-null PK config means a PK is in progress. The user is the opponent
                    // when the config's opponent user name equals theirs; with no config, null is
                    // compared with the user's name instead.
                    boolean inPk = viewerFragment.getViewModel().pkConfig != null;
                    PKConfig pkConfig = viewerFragment.getViewModel().pkConfig;
                    boolean isOpponent = Intrinsics.areEqual(pkConfig == null ? null : pkConfig.getOpponentUserName(), userModel.getUserName());
                    ViewerListAdapter viewerListAdapter = blsLiveViewerScreenControllers.viewerListAdapter;
                    if (viewerListAdapter != null) {
                        RecyclerView recyclerView = blsLiveViewerScreenControllers.viewerList;
                        // Once the adapter exists the RecyclerView must be set too, or an
                        // uninitialised-property exception is thrown.
                        if (recyclerView != null) {
                            viewerListAdapter.addOrUpdateUser(recyclerView, userModel, inPk, isOpponent);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("rcvViewerList");
                            throw null;
                        }
                    }
                }
                break;
            default:
                UserModel userModel2 = this.userModel;
                int defaultFlags2 = ViewerFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(viewerFragment, "this$0");
                Intrinsics.checkNotNullParameter(userModel2, "$userModel");
                BlsLiveViewerScreenControllers blsLiveViewerScreenControllers2 = viewerFragment.screenControllers;
                if (blsLiveViewerScreenControllers2 != null) {
                    ViewerListAdapter viewerListAdapter2 = blsLiveViewerScreenControllers2.viewerListAdapter;
                    if (viewerListAdapter2 != null) {
                        // Removal needs only the adapter, not the RecyclerView or the PK state.
                        viewerListAdapter2.removeUser(userModel2);
                        break;
                    }
                }
                break;
        }
    }
}
