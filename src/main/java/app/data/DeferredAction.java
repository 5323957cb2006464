package app.data;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.internal.AFb1xSDK;
import com.google.android.exoplayer2.Format;
import com.google.common.collect.p0_2;
import com.google.firebase.messaging.EnhancedIntentService;

import java.util.AbstractCollection;
import java.util.List;
import java.util.Objects;

import app.dispatch.ActivityActionRunnable;
import app.login2.ViewExtensionsKt;
import sg.galreno.lib.streaming.customview.prelive.CentralizedTabLayout;
import sg.galreno.lib.streaming.modules.stream.agora.ui.WelleTro;
import sg.galreno.lib.streaming.modules.stream.agora.ui.PKView;
import sg.galreno.lib.streaming.screen.view.BlsAnnouncementGiftView;

/**
 * A Runnable whose kind, fixed by the constructor, picks the branch of run. first, second and
 * third hold that branch's captured values in constructor order.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredAction(AFb1xSDK sdk, Context context, Intent intent) {
        this.kind = 1;
        this.first = sdk;
        this.second = context;
        this.third = intent;
    }

    public DeferredAction(com.google.android.exoplayer2.audio.c_2.a_2 audioDispatcher, Format format, decoder.EvaluationResult evaluation) {
        this.kind = 3;
        this.first = audioDispatcher;
        this.second = format;
        this.third = evaluation;
    }

    public DeferredAction(com.google.android.exoplayer2.drm.b_2.a_2 drmDispatcher, com.google.android.exoplayer2.drm.b_2 drmListener, Exception exception) {
        this.kind = 4;
        this.first = drmDispatcher;
        this.second = drmListener;
        this.third = exception;
    }

    public DeferredAction(com.google.android.exoplayer2.q_2 owner, com.google.common.collect.u_2.a_2 builder, com.google.android.exoplayer2.source.j_2.a_2 periodId) {
        this.kind = 2;
        this.first = owner;
        this.second = builder;
        this.third = periodId;
    }

    public DeferredAction(com.google.android.exoplayer2.source.k_2.a_2 sourceDispatcher, com.google.android.exoplayer2.source.k_2 sourceListener, mediaload.LoadData loadData) {
        this.kind = 5;
        this.first = sourceDispatcher;
        this.second = sourceListener;
        this.third = loadData;
    }

    public DeferredAction(com.google.android.exoplayer2.video.d_2.a_2 videoDispatcher, Format format, decoder.EvaluationResult evaluation) {
        this.kind = 6;
        this.first = videoDispatcher;
        this.second = format;
        this.third = evaluation;
    }

    public DeferredAction(EnhancedIntentService enhancedintentservice, Intent intent, taskapi.CompletionSource completionSource) {
        this.kind = 7;
        this.first = enhancedintentservice;
        this.second = intent;
        this.third = completionSource;
    }

    public DeferredAction(CentralizedTabLayout buttonframelayout, kotlinrt.TabHolder tabholder, kotlinrt.RefHolder refholder) {
        this.kind = 8;
        this.first = buttonframelayout;
        this.second = tabholder;
        this.third = refholder;
    }

    public DeferredAction(WelleTro welletro, SurfaceView surfaceview, SurfaceView surfaceview1) {
        this.kind = 9;
        this.first = welletro;
        this.second = surfaceview;
        this.third = surfaceview1;
    }

    public DeferredAction(BlsAnnouncementGiftView blsannouncementgiftview, String s, String s1) {
        this.kind = 10;
        this.first = blsannouncementgiftview;
        this.second = s;
        this.third = s1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Forwards the SQL string and its argument list to the wrapper's query callback.
            case 0: {
                DatabaseWrapper roomdatabase = (DatabaseWrapper) this.first;
                String lightStr = (String) this.second;
                List<Object> sizeTuple = (List) this.third;
                roomdatabase.helper.onQuery(lightStr, sizeTuple);
                return;
            }
            case 1:
                AFb1xSDK.a((AFb1xSDK) this.first, (Context) this.second, (Intent) this.third);
                return;
            case 2: {
                com.google.android.exoplayer2.q_2 owner = (com.google.android.exoplayer2.q_2) this.first;
                com.google.common.collect.u_2.a_2 builder = (com.google.common.collect.u_2.a_2) this.second;
                com.google.android.exoplayer2.source.j_2.a_2 periodId = (com.google.android.exoplayer2.source.j_2.a_2) this.third;
                analytics.EventCollector collector = owner.c;
                AbstractCollection collection = builder.c();
                analytics.EventCollector.PeriodTracker tracker = collector.periodTracker;
                com.google.android.exoplayer2.s_2 player = collector.player;
                Objects.requireNonNull(player);
                Objects.requireNonNull(tracker);
                // The queue is replaced with a copy of the collection. Only when it is non-empty
                // do the playing period (its first element) and the reading period change, so
                // periodId must be non-null in that case alone.
                tracker.queue = com.google.common.collect.u_2.q(collection);
                if (!collection.isEmpty()) {
                    tracker.playingPeriod = (com.google.android.exoplayer2.source.j_2.a_2) ((p0_2) collection).get(0);
                    Objects.requireNonNull(periodId);
                    tracker.readingPeriod = periodId;
                }
                // The current period is recomputed only when none is set yet; timelines are
                // updated on every run.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = analytics.EventCollector.PeriodTracker.findCurrent(player, tracker.queue, tracker.playingPeriod, tracker.period);
                }
                tracker.updateTimelines(player.I());
                return;
            }
            // The same format goes to both calls, the second also receiving the evaluation, in
            // this fixed order.
            case 3: {
                com.google.android.exoplayer2.audio.c_2.a_2 audioDispatcher = (com.google.android.exoplayer2.audio.c_2.a_2) this.first;
                Format format = (Format) this.second;
                decoder.EvaluationResult evaluation = (decoder.EvaluationResult) this.third;
                com.google.android.exoplayer2.audio.c_2 audioListener = audioDispatcher.b;
                int utilValue = com.google.android.exoplayer2.util.f_2.a;
                audioListener.G(format);
                audioDispatcher.b.S(format, evaluation);
                return;
            }
            // Passes the dispatcher's two stored values and the exception to the listener.
            case 4: {
                com.google.android.exoplayer2.drm.b_2.a_2 drmDispatcher = (com.google.android.exoplayer2.drm.b_2.a_2) this.first;
                com.google.android.exoplayer2.drm.b_2 drmListener = (com.google.android.exoplayer2.drm.b_2) this.second;
                Exception exception = (Exception) this.third;
                drmListener.h(drmDispatcher.a, drmDispatcher.b, exception);
                return;
            }
            case 5: {
                com.google.android.exoplayer2.source.k_2.a_2 sourceDispatcher = (com.google.android.exoplayer2.source.k_2.a_2) this.first;
                com.google.android.exoplayer2.source.k_2 sourceListener = (com.google.android.exoplayer2.source.k_2) this.second;
                mediaload.LoadData loadData = (mediaload.LoadData) this.third;
                sourceListener.J(sourceDispatcher.a, sourceDispatcher.b, loadData);
                return;
            }
            // Same two-step order as kind 3, through the video listener.
            case 6: {
                com.google.android.exoplayer2.video.d_2.a_2 videoDispatcher = (com.google.android.exoplayer2.video.d_2.a_2) this.first;
                Format format = (Format) this.second;
                decoder.EvaluationResult evaluation = (decoder.EvaluationResult) this.third;
                com.google.android.exoplayer2.video.d_2 videoListener = videoDispatcher.b;
                int utilValue = com.google.android.exoplayer2.util.f_2.a;
                videoListener.C(format);
                videoDispatcher.b.O(format, evaluation);
                return;
            }
            case 7:
                EnhancedIntentService.b((EnhancedIntentService) this.first, (Intent) this.second, (taskapi.CompletionSource) this.third);
                return;
            case 8:
                CentralizedTabLayout.invokeScrollToSelectedTab((CentralizedTabLayout) this.first, (kotlinrt.TabHolder) this.second, (kotlinrt.RefHolder) this.third);
                return;
            // Builds two side-by-side PKViews in the container, host first and friend second, then
            // posts a follow-up action.
            case 9: {
                WelleTro welleTro = (WelleTro) this.first;
                SurfaceView hostSurfaceView = (SurfaceView) this.second;
                SurfaceView friendSurfaceView = (SurfaceView) this.third;
                int initState = WelleTro.initState;
                kotlinrt.Intrinsics.checkNotNullParameter(welleTro, "this$0");
                // Android allows a view only one parent, so when the flag is set the surface is
                // detached from its current one before being given to the new PKView.
                if (welleTro.forceRemoveHostSurfaceViewParent && hostSurfaceView != null) {
                    ViewParent viewParent = hostSurfaceView.getParent();
                    ViewGroup viewGroup = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
                    if (viewGroup != null) {
                        viewGroup.removeView(hostSurfaceView);
                    }
                }
                ViewGroup viewGroup2 = welleTro.pkViewsContainer;
                if (viewGroup2 != null) {
                    // Each view takes half the layout's width, and the host surface is sized
                    // taller than wide at 16 over 9, truncated to an int. Example: width 1080
                    // gives 540 wide and 540 × 16 / 9 = 960 tall; width 1000 gives 500 wide and
                    // 888 tall.
                    int pkViewWidth = welleTro.getWidth() / 2;
                    int pkViewHeight = welleTro.calculateOptimalHeight(pkViewWidth);
                    Context context = welleTro.getContext();
                    kotlinrt.Intrinsics.checkNotNullExpressionValue(context, "context");
                    PKView pkView = new PKView(context);
                    pkView.setLayoutParams(new LinearLayout.LayoutParams(pkViewWidth, pkViewHeight));
                    int hostViewHeight = (int) (((float) (pkViewWidth * 16)) / 9.0f);
                    if (hostSurfaceView != null) {
                        pkView.setupRendererView(hostSurfaceView);
                    }
                    if (hostSurfaceView != null) {
                        hostSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(pkViewWidth, hostViewHeight));
                    }
                    pkView.attachRemoteUser(welleTro.opponentUserId);
                    // Views join the container in call order, so the host view always precedes the
                    // friend view.
                    viewGroup2.addView(pkView);
                }
                if (welleTro.forceRemoveFriendSurfaceViewParent && friendSurfaceView != null) {
                    ViewParent viewParent2 = friendSurfaceView.getParent();
                    ViewGroup viewGroup3 = viewParent2 instanceof ViewGroup ? (ViewGroup) viewParent2 : null;
                    if (viewGroup3 != null) {
                        viewGroup3.removeView(friendSurfaceView);
                    }
                }
                // The friend view gets the same half-width size, but its surface keeps its own
                // layout params, and it alone reacts to user-name clicks.
                ViewGroup viewGroup4 = welleTro.pkViewsContainer;
                if (viewGroup4 != null) {
                    int pkViewWidth2 = welleTro.getWidth() / 2;
                    int pkViewHeight2 = welleTro.calculateOptimalHeight(pkViewWidth2);
                    Context context2 = welleTro.getContext();
                    kotlinrt.Intrinsics.checkNotNullExpressionValue(context2, "context");
                    PKView pkView2 = new PKView(context2);
                    pkView2.setOnUserNameClicked(new welletro.PKActionRelay(welleTro));
                    pkView2.setLayoutParams(new LinearLayout.LayoutParams(pkViewWidth2, pkViewHeight2));
                    if (friendSurfaceView != null) {
                        pkView2.setupRendererView(friendSurfaceView);
                    }
                    pkView2.attachRemoteUser(welleTro.ownHostUserId);
                    viewGroup4.addView(pkView2);
                }
                // Posted after both views are added, so the action runs on a later turn of the
                // container's message queue.
                ViewGroup viewGroup5 = welleTro.pkViewsContainer;
                if (viewGroup5 != null) {
                    viewGroup5.post(new ActivityActionRunnable(welleTro));
                }
                return;
            }
            // Kind 10 does nothing when the view has no context. The message is required; the
            // avatar is shown and loaded only when its value is non-null.
            default: {
                BlsAnnouncementGiftView giftView = (BlsAnnouncementGiftView) this.first;
                String userAvatarRes = (String) this.second;
                String announcementMsg = (String) this.third;
                int initState = announcement.GiftViewState.initState;
                kotlinrt.Intrinsics.checkNotNullParameter(giftView, "this$0");
                kotlinrt.Intrinsics.checkNotNullParameter(announcementMsg, "$announcementMsg");
                if (giftView.getContext() != null) {
                    TextView tvAnnouncement = (TextView) giftView.binding.tvAnnouncement;
                    kotlinrt.Intrinsics.checkNotNullExpressionValue(tvAnnouncement, "binding.tvAnnouncement");
                    ViewExtensionsKt.visible(tvAnnouncement);
                    if (userAvatarRes != null) {
                        ImageView imgHostAvatar = (ImageView) giftView.binding.imgHostAvatar;
                        kotlinrt.Intrinsics.checkNotNullExpressionValue(imgHostAvatar, "binding.imgHostAvatar");
                        ViewExtensionsKt.visible(imgHostAvatar);
                        ImageView imgHostAvatar2 = (ImageView) giftView.binding.imgHostAvatar;
                        kotlinrt.Intrinsics.checkNotNullExpressionValue(imgHostAvatar2, "binding.imgHostAvatar");
                        imaging.ImageLoader.loadWithDefaults(imgHostAvatar2, userAvatarRes, null, false, 6);
                    }
                    ((TextView) giftView.binding.tvAnnouncement).setText(announcementMsg);
                    // Two follow-up actions are scheduled from this call, one after 1 second and
                    // one after 13.5 seconds.
                    giftView.postDelayed(new announcement.GiftViewAction(giftView, 1), 1000L);
                    giftView.postDelayed(new announcement.GiftViewAction(giftView, 2), 13500L);
                }
                return;
            }
        }
    }
}
