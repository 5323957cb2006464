/*
 * Lays out the PK split view on its owner, first for the host surface and then for the friend
 * surface. Each surface may be detached from its current parent, then wrapped in a new PKView half
 * the owner's width and added to pkViewsContainer. Once both are placed, a follow-up runnable is
 * posted to the container. The owner's flags, width and user ids are read when run executes, not
 * when the action is built.
 */
package app.data;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;



import app.dispatch.ActivityActionRunnable;
import sg.galreno.lib.streaming.modules.stream.agora.ui.WelleTro;
import sg.galreno.lib.streaming.modules.stream.agora.ui.PKView;

/**
 * A Runnable whose kind, fixed by the constructor, picks the branch of run (the PK split view's is the
 * one left: the others ran library internals). first, second and
 * third hold that branch's captured values in constructor order.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Either surface may be null; each use below checks for that.
     */
    public DeferredAction(WelleTro welletro, SurfaceView surfaceview, SurfaceView surfaceview1) {
        this.kind = 9;
        this.first = welletro;
        this.second = surfaceview;
        this.third = surfaceview1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                WelleTro welleTro = (WelleTro) this.first;
                SurfaceView hostSurfaceView = (SurfaceView) this.second;
                SurfaceView friendSurfaceView = (SurfaceView) this.third;
                int initState = WelleTro.initState;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(welleTro, "this$0");
                // When the owner's flag is set, the host surface is pulled out of the ViewGroup
                // that holds it, because an Android view can have only one parent at a time. A
                // parent that is not a ViewGroup is left alone.
                if (welleTro.forceRemoveHostSurfaceViewParent && hostSurfaceView != null) {
                    ViewParent viewParent = hostSurfaceView.getParent();
                    ViewGroup viewGroup = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
                    if (viewGroup != null) {
                        viewGroup.removeView(hostSurfaceView);
                    }
                }
                // With no container, no PKView is built, though the surface may already have been
                // detached above.
                ViewGroup viewGroup2 = welleTro.pkViewsContainer;
                if (viewGroup2 != null) {
                    // Integer division drops the remainder: an owner 1081 pixels wide gives each
                    // PK view 540.
                    int pkViewWidth = welleTro.getWidth() / 2;
                    int pkViewHeight = welleTro.calculateOptimalHeight(pkViewWidth);
                    Context context = welleTro.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                    PKView pkView = new PKView(context);
                    pkView.setLayoutParams(new LinearLayout.LayoutParams(pkViewWidth, pkViewHeight));
                    // The host surface height keeps a 16:9 portrait ratio of the half width,
                    // truncated: 540 wide gives 540*16/9 = 960 high. This can differ from the
                    // PKView height chosen by calculateOptimalHeight.
                    int hostViewHeight = (int) (((float) (pkViewWidth * 16)) / 9.0f);
                    if (hostSurfaceView != null) {
                        pkView.setupRendererView(hostSurfaceView);
                    }
                    if (hostSurfaceView != null) {
                        hostSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(pkViewWidth, hostViewHeight));
                    }
                    pkView.attachRemoteUser(welleTro.ownHostUserId);
                    viewGroup2.addView(pkView);
                }
                // The same detach step for the friend surface, under its own flag.
                if (welleTro.forceRemoveFriendSurfaceViewParent && friendSurfaceView != null) {
                    ViewParent viewParent2 = friendSurfaceView.getParent();
                    ViewGroup viewGroup3 = viewParent2 instanceof ViewGroup ? (ViewGroup) viewParent2 : null;
                    if (viewGroup3 != null) {
                        viewGroup3.removeView(friendSurfaceView);
                    }
                }
                ViewGroup viewGroup4 = welleTro.pkViewsContainer;
                if (viewGroup4 != null) {
                    int pkViewWidth2 = welleTro.getWidth() / 2;
                    int pkViewHeight2 = welleTro.calculateOptimalHeight(pkViewWidth2);
                    Context context2 = welleTro.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "context");
                    PKView pkView2 = new PKView(context2);
                    // Only the friend view gets a name-click handler. Unlike the host surface, the
                    // friend surface keeps whatever layout params it already had.
                    pkView2.setOnUserNameClicked(new welletro.PKActionRelay(welleTro));
                    pkView2.setLayoutParams(new LinearLayout.LayoutParams(pkViewWidth2, pkViewHeight2));
                    if (friendSurfaceView != null) {
                        pkView2.setupRendererView(friendSurfaceView);
                    }
                    pkView2.attachRemoteUser(welleTro.opponentUserId);
                    viewGroup4.addView(pkView2);
                }
                ViewGroup viewGroup5 = welleTro.pkViewsContainer;
                if (viewGroup5 != null) {
                    // post queues the runnable on the container's UI thread, so it runs after both
                    // PK views have been added.
                    viewGroup5.post(new ActivityActionRunnable(welleTro));
                }
                return;
            }
        }
    }
}
