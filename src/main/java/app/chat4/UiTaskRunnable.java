/*
 * Packs many unrelated small jobs into one Runnable: each constructor records a fixed type code
 * chosen by its parameter types, plus a target and a payload, and run() switches on that code,
 * casts both objects back and does the matching work. The jobs include chat paging, list
 * scrolling, beauty-filter capture and media loading, error toasts, agency lookup, overlay bitmap
 * caching, banner fading, stream statistics, playback errors, incoming live chat messages and a
 * profile name card. The fields are final and set only by constructors, so the pairing of code and
 * argument types fixed there is what makes each cast in run() hold.
 */
package app.chat4;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.knockknock.live.R;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.tiktok.core.util.ImageUtil;

import app.list.LoadMoreAdapter;
import app.beauty.BeautyFilterBase;
import app.ui.binding.LiveCardBinding;
import app.ui.binding.TalentJoinBinding;
import app.frame.FrameBuffer;
import chat2.AgoraChatManager;
import app.chat.ui.ChatMessageStyler;
import frame.decor.BitmapFrameOverlay;
import frame.decor.FrameOverlay;
import kotlin.Function;
import app.drabevan.VipJoinEndListener;
import app.logging3.Logger2;
import media.MediaSource;
import app.player.PlaybackError;
import postfilter.BeautyEffectRenderer;
import app.profile.ui.UserProfileDialog;
import app.post.selection.MediaPickerFragment;
import badge.ClickableLinkSpan;
import app.agora.AgoraLiveStreamManager;
import talent.TalentAgencyLoader;
import app.bralatra.JoinBralaTraViewModel;
import app.bralatra.JoinTalentObserver;
import text.StringChecks;
import app.texture.TextureSource;
import toast.ToastUtils;
import util.DimensionUtils;
import app.viewer2.HostScreenView;
import app.viewer2.ViewerFragment;
import app.login2.ViewExtensionsKt;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import sg.galreno.klive.screen.messagescreen.ChatActivity;
import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity;
import sg.galreno.klive.screen.postlist.PostListActivity;
import sg.galreno.klive.screen.postscreen.PostCreationActivity;
import sg.galreno.klive.screen.postscreen.trimmer.EditVideoActivity;
import sg.galreno.klive.screen.talentscreen.join.JoinBralaTraActivity;
import sg.galreno.lib.streaming.customview.WrapFrameTextView;
import sg.galreno.lib.streaming.customview.chat.FrameBitmapPool;
import sg.galreno.lib.streaming.customview.liveStream.BlsLiveViewerScreenControllers;
import sg.galreno.lib.streaming.customview.liveStream.BlsMessageVipJoinTopLayout;
import sg.galreno.lib.streaming.customview.periscope.PeriscopeLayout;
import sg.galreno.lib.streaming.customview.prelive.StreamingMode;
import sg.galreno.lib.streaming.customview.spannable.SpannableTextView;
import sg.galreno.lib.streaming.model.StreamModel;
import sg.galreno.lib.streaming.model.UserModel;
import sg.galreno.lib.streaming.model.WhoSentKick;
import sg.galreno.lib.streaming.model.chat.ChatMessageModel;
import sg.galreno.lib.streaming.model.chat.CommandMessageModel;
import sg.galreno.lib.streaming.model.chat.FloatingTextModel;
import sg.galreno.lib.streaming.model.chat.TelvoTraPurchaseMessageModel;
import sg.galreno.lib.streaming.model.chat.LikeMessageModel;
import sg.galreno.lib.streaming.model.chat.ValnoToMessageModel;
import sg.galreno.lib.streaming.model.chat.MvpMessageModel;
import sg.galreno.lib.streaming.model.chat.PKSignalMessage;
import sg.galreno.lib.streaming.model.chat.PokeMessageModel;
import sg.galreno.lib.streaming.model.chat.RedPackageMessageModel;
import sg.galreno.lib.streaming.model.chat.StatisticsMessageModel;
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig;
import sg.galreno.lib.streaming.screen.BaseStreamingActivity;

/**
 * Runnable posted from several screens; {@link #type} picks the task and
 * {@link #target} and {@link #payload} are the objects it works on.
 */
public final class UiTaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(); constructors set 0 to 11 and 13 to 17, and 17 has no case of
     * its own, so it runs the default branch.
     */
    public final int type;
    /**
     * The object the job acts on; its runtime type follows the code, for example ChatActivity for
     * 0 or a RecyclerView for 2.
     */
    public final Object target;
    /**
     * Second object for the job, usually data such as a page of items, an error or a path; for
     * codes 2 and 16 it is the screen or fragment instead.
     */
    public final Object payload;

    /**
     * Code 0: adds an older page of chat items to the top of the chat screen's adapter.
     */
    public UiTaskRunnable(ChatActivity target, List payload) {
        this.type = 0;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 1: the same paging step for the broadcast chat screen.
     */
    public UiTaskRunnable(BroadcastChatActivity target, List payload) {
        this.type = 1;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 2: restores the post list to the activity's saved scroll position.
     */
    public UiTaskRunnable(RecyclerView target, PostListActivity payload) {
        this.type = 2;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 3: captures the rendered frame and exports it; overloads 3 and 4 share a target type
     * and differ only in payload type, Function versus String.
     */
    public UiTaskRunnable(BeautyEffectRenderer target, Function payload) {
        this.type = 3;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 4: starts a new media source for the renderer and loads the given path into it.
     */
    public UiTaskRunnable(BeautyEffectRenderer target, String payload) {
        this.type = 4;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 5: passes a media error from the picker to its host activity.
     */
    public UiTaskRunnable(MediaPickerFragment target, Exception payload) {
        this.type = 5;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 6: ends the video editor's progress dialog and shows the error.
     */
    public UiTaskRunnable(EditVideoActivity target, Exception payload) {
        this.type = 6;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 7: checks the entered text on the join screen.
     */
    public UiTaskRunnable(JoinBralaTraActivity target, Editable payload) {
        this.type = 7;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 8: shows a notice toast with the given text.
     */
    public UiTaskRunnable(AgoraChatManager target, String payload) {
        this.type = 8;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 9: stores a scaled bitmap for an overlay and redraws it.
     */
    public UiTaskRunnable(BitmapFrameOverlay target, Bitmap payload) {
        this.type = 9;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 10: shows a floating text model on the viewer controls.
     */
    public UiTaskRunnable(BlsLiveViewerScreenControllers target, FloatingTextModel payload) {
        this.type = 10;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 11: fades out the VIP join banner.
     */
    public UiTaskRunnable(BlsMessageVipJoinTopLayout target, ConstraintLayout payload) {
        this.type = 11;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 13: forwards a new texture frame through the filter.
     */
    public UiTaskRunnable(BeautyFilterBase target, ImgTexFrame payload) {
        this.type = 13;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 14: relays stream statistics to the manager's listener.
     */
    public UiTaskRunnable(AgoraLiveStreamManager target, IRtcEngineEventHandler.RtcStats payload) {
        this.type = 14;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 15: reacts to a playback error on the viewer.
     */
    public UiTaskRunnable(ViewerFragment target, PlaybackError payload) {
        this.type = 15;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 16: dispatches an incoming chat message; here the message is the target and the
     * fragment the payload, the reverse of the other constructors.
     */
    public UiTaskRunnable(ChatMessageModel target, ViewerFragment payload) {
        this.type = 16;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Code 17: fills the profile dialog's name frame, handled by the default branch.
     */
    public UiTaskRunnable(UserProfileDialog target, UserModel payload) {
        this.type = 17;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case ends in its own return and none falls through into the next.
        switch (this.type) {
            case 0: {
                ChatActivity activity = (ChatActivity) this.target;
                Collection items = (List) this.payload;
                LoadMoreAdapter loadMoreAdapter = activity.chatAdapter;
                if (loadMoreAdapter != null) {
                    // toMutableList copies the page into a new list before it is prepended, so the
                    // adapter keeps its own list rather than the caller's.
                    loadMoreAdapter.prependItems(kotlin.collections.CollectionsKt.toMutableList(items));
                }
                // An older page goes above the list; the position passed, the page's size, is the
                // row that was first. items is dereferenced only when an adapter exists.
                RecyclerView.Adapter adapter = activity.chatAdapter;
                if (adapter != null) {
                    // With a page of 20 items the row that used to be first now sits at position
                    // 20, and only that row is refreshed.
                    adapter.notifyItemChanged(items.size());
                }
                return;
            }
            case 1: {
                // Same steps as code 0, applied to the broadcast chat screen's messageAdapter.
                BroadcastChatActivity activity = (BroadcastChatActivity) this.target;
                Collection items = (List) this.payload;
                LoadMoreAdapter loadMoreAdapter = activity.messageAdapter;
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.prependItems(kotlin.collections.CollectionsKt.toMutableList(items));
                }
                RecyclerView.Adapter adapter = activity.messageAdapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(items.size());
                }
                return;
            }
            case 2: {
                RecyclerView recyclerView = (RecyclerView) this.target;
                PostListActivity activity = (PostListActivity) this.payload;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager manager = null;
                // Only a LinearLayoutManager offers scrollToPositionWithOffset; with any other
                // manager, or none, nothing scrolls.
                if (layoutManager instanceof LinearLayoutManager) {
                    manager = (LinearLayoutManager) layoutManager;
                }
                if (manager != null) {
                    // Offset 0 lines the saved item's start edge up with the list's start edge.
                    manager.scrollToPositionWithOffset(activity.scrollPosition, 0);
                }
                return;
            }
            case 3: {
                BeautyEffectRenderer renderer = (BeautyEffectRenderer) this.target;
                Function result = (Function) this.payload;
                // While the renderer is busy, for example after a code 4 job has set the flag, a
                // loading toast is shown and nothing is captured.
                if (renderer.isLoading) {
                    Context context = renderer.context;
                    String message = context.getString(R.string.bls_message_loading);
                    ToastUtils.showToast(context, message, 0, false, 6);
                } else {
                    renderer.isLoading = true;
                    ImageUtil imageUtil = renderer.imageUtil;
                    // Reads the current output texture into a buffer of outputWidth by
                    // outputHeight and wraps it with those same two sizes.
                    FrameBuffer renderResult = new FrameBuffer(
                            imageUtil.captureRenderResult(imageUtil.getOutputTexture(), renderer.outputWidth,
                                    renderer.outputHeight),
                            renderer.outputWidth, renderer.outputHeight);
                    // The flag is cleared right after the synchronous capture, before the export
                    // is launched.
                    renderer.isLoading = false;
                    LifecycleCoroutineScope scope = renderer.lifecycleScope;
                    // The export runs on the IO dispatcher inside the renderer's lifecycle scope. It
                    // receives the captured frame and the payload callback, so it ends with that
                    // scope.
                    ImageExportLauncherKt.launchImageExport(scope, renderResult, renderer, (kotlin.jvm.functions.Function1) result);
                }
                return;
            }
            case 4: {
                BeautyEffectRenderer renderer = (BeautyEffectRenderer) this.target;
                String path = (String) this.payload;
                // Sets the busy flag before the new source is built, so a code 3 job that runs
                // meanwhile shows the loading toast instead of capturing.
                renderer.isLoading = true;
                // A new TextureSource replaces any earlier mediaSource on every run, built from
                // the renderer's current camera facing and camera count.
                renderer.mediaSource = (MediaSource<Object>) (MediaSource) new TextureSource(renderer, renderer,
                        renderer.cameraFacing, renderer.cameraCount);
                // startMedia runs before load, so the path reaches a source that has already been
                // started.
                renderer.startMedia();
                MediaSource<Object> mediaSource = renderer.mediaSource;
                // The null check reads the field again after startMedia, which could have changed
                // it.
                if (mediaSource != null) {
                    mediaSource.load(path, renderer, null, renderer.isFrontCamera);
                }
                return;
            }
            case 5: {
                Fragment fragment = (MediaPickerFragment) this.target;
                Exception error = (Exception) this.payload;
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // and the error is then not delivered.
                FragmentActivity hostActivity = fragment.requireActivity();
                PostCreationActivity creationActivity = null;
                // The error goes on only when the host is a PostCreationActivity; under any other
                // host it is dropped.
                if (hostActivity instanceof PostCreationActivity) {
                    creationActivity = (PostCreationActivity) hostActivity;
                }
                if (creationActivity != null) {
                    creationActivity.onMediaError(error);
                }
                return;
            }
            case 6: {
                EditVideoActivity activity = (EditVideoActivity) this.target;
                Exception error = (Exception) this.payload;
                // The dialog is hidden before the message is chosen, so it closes whether or not
                // the error has a message.
                activity.hideProgressDialog();
                String message = error.getMessage();
                // Errors with a null message fall back to the generic retry text.
                if (message == null) {
                    message = activity.getString(R.string.please_try_again);
                }
                ToastUtils.showToast(activity, message, 0, false, 6);
                return;
            }
            case 7: {
                JoinBralaTraActivity activity = (JoinBralaTraActivity) this.target;
                Editable text = (Editable) this.payload;
                // String.valueOf turns a null Editable into the text "null", which is not blank
                // and so takes the lookup path.
                String query = String.valueOf(text);
                if (!StringChecks.isBlank(query)) {
                    JoinBralaTraViewModel viewModel = activity.getViewModel();
                    // Each non-blank text starts a new liveData block with a 5000 ms timeout;
                    // TalentAgencyLoader runs the lookup with the view model and
                    // JoinTalentObserver, bound to the activity's lifecycle, receives the result.
                    androidx.lifecycle.CoroutineLiveDataKt.liveData(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, 5000L, new TalentAgencyLoader(query, viewModel))
                            .observe(activity, new JoinTalentObserver(activity, 3));
                } else {
                    // Blank text resets the check state, hides both the valid icon and the invalid
                    // message, and disables submit, so a blank entry leaves nothing to submit.
                    TalentJoinBinding binding = activity.binding;
                    activity.resetCheckState();
                    ImageView imgCheckValid = binding.imgCheckValid;
                    ViewExtensionsKt.gone(imgCheckValid);
                    TextView tvCheckInvalid = binding.tvCheckInvalid;
                    ViewExtensionsKt.gone(tvCheckInvalid);
                    View btnSubmit = binding.btnSubmit;
                    btnSubmit.setEnabled(false);
                }
                return;
            }
            case 8: {
                AgoraChatManager chatManager = (AgoraChatManager) this.target;
                String message = (String) this.payload;
                ToastUtils.showNotice(chatManager.context, message, 0, 2);
                return;
            }
            case 9: {
                FrameOverlay overlay = (BitmapFrameOverlay) this.target;
                Bitmap scaledBitmap = (Bitmap) this.payload;
                // The overlay's label is the cache key for the scaled bitmap.
                String frameId = overlay.getLabel();
                // The bitmap is cached only while the pool has a current owner; the view is
                // invalidated in either case so it redraws.
                if (FrameBitmapPool.currentOwner != null) {
                    FrameBitmapPool.bitmapCache.put(frameId, scaledBitmap);
                }
                overlay.getFrameView().invalidate();
                return;
            }
            case 10: {
                BlsLiveViewerScreenControllers controllers = (BlsLiveViewerScreenControllers) this.target;
                FloatingTextModel floatingTextModel = (FloatingTextModel) this.payload;
                // The model is passed on unchanged; code 16 type 6 reaches the same call for chat
                // messages.
                controllers.showFloatingText(floatingTextModel);
                return;
            }
            case 11: {
                BlsMessageVipJoinTopLayout layout = (BlsMessageVipJoinTopLayout) this.target;
                ConstraintLayout constraintLayout = (ConstraintLayout) this.payload;
                // The banner is held through a WeakReference, and the same reference goes to the
                // end listener along with the top layout.
                WeakReference reference = new WeakReference<>(constraintLayout);
                // Fade the join banner out
                ObjectAnimator alpha = ObjectAnimator.ofFloat(reference.get(), "alpha", new float[]{1.0F, 0.0F});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(alpha);
                // VipJoinEndListener runs when the set ends, with the top layout and the weak
                // reference to the banner.
                animatorSet.addListener(new VipJoinEndListener(layout, reference));
                animatorSet.start();
                return;
            }
            case 12: {
                ClickableLinkSpan[] spans = (ClickableLinkSpan[]) this.target;
                SpannableTextView textView = (SpannableTextView) this.payload;
                // Only the first span in the array is clicked; an empty array throws
                // ArrayIndexOutOfBoundsException.
                spans[0].onClick2(textView);
                // The flag is set only after onClick2 returns; if the click throws, it stays as it
                // was.
                textView.clickHandled = true;
                return;
            }
            case 13: {
                BeautyFilterBase filter = (BeautyFilterBase) this.target;
                ImgTexFrame newFrame = (ImgTexFrame) this.payload;
                // The frame is handed straight to the filter's source pin with no copy or check.
                filter.srcPin.onFrameAvailable(newFrame);
                return;
            }
            case 14: {
                AgoraLiveStreamManager streamManager = (AgoraLiveStreamManager) this.target;
                IRtcEngineEventHandler.RtcStats stats = (IRtcEngineEventHandler.RtcStats) this.payload;
                AgoraLiveStreamManager.Listener listener = streamManager.listener;
                // Stats are dropped when no listener is registered.
                if (listener != null) {
                    listener.onRtcStats(stats);
                }
                return;
            }
            case 15: {
                ViewerFragment viewer = (ViewerFragment) this.target;
                PlaybackError error = (PlaybackError) this.payload;
                StreamModel streamModel = viewer.getViewModel().currentStream;
                // Streams whose isIvs() is true are retried whatever the error code; the dialog
                // and closing rules below apply only to other streams.
                if (streamModel.isIvs()) {
                    viewer.retryOnError();
                } else {
                    HostScreenView hostScreenView = viewer.chatFragment;
                    if (hostScreenView != null) {
                        hostScreenView.showDialog(error);
                    }
                    // Codes 6 and 31 close the stream; 30 shows the announcement when
                    // announcementSlug is not blank and closes otherwise; any other code leaves
                    // the stream open after the dialog.
                    int code = error.getCode();
                    if (code == 6) {
                        viewer.closeStream();
                    } else if (code == 30) {
                        if (!StringChecks.isBlank(viewer.announcementSlug)) {
                            viewer.showAnnouncement(viewer.announcementSlug);
                        } else {
                            viewer.closeStream();
                        }
                    } else if (code == 31) {
                        viewer.closeStream();
                    }
                }
                return;
            }
            case 16: {
                ChatMessageModel chatMessage = (ChatMessageModel) this.target;
                ViewerFragment viewer = (ViewerFragment) this.payload;
                // Any exception from a handler or a failed cast is caught below and logged, so a
                // bad message ends only this job.
                try {
                    // Types 15, 100, 208, 201, 402, 500, 202, 204 or 404, 205 or 405, and 413 or
                    // 414 are tested first; every other type goes to the switch further down.
                    int messageType = chatMessage.getMessageType();
                    if (messageType == 15) {
                        viewer.onValnoToMessage((ValnoToMessageModel) chatMessage);
                    } else if (messageType == 100) {
                        String senderUserName = chatMessage.getSenderUserName();
                        // Messages from guest senders are not shown
                        if (!StringChecks.startsWith(senderUserName, "+guest_", false, 2)) {
                            // In PK mode a message whose sender equals the opponent's user name is
                            // dropped; with a null pkConfig the comparison is against null, which
                            // matches only a null sender name.
                            if (viewer.getViewModel().isInPkMode()) {
                                PKConfig pkConfig = viewer.getViewModel().pkConfig;
                                if (Objects.equals(pkConfig != null ? pkConfig.getOpponentUserName() : null,
                                        chatMessage.getSenderUserName())) {
                                    return;
                                }
                            }
                            BlsLiveViewerScreenControllers controllers = viewer.screenControllers;
                            if (controllers != null) {
                                // The last argument is whether the view model counts the message's
                                // channel id as the current stream.
                                controllers.addChatMessage(chatMessage, viewer.isBroadcaster(),
                                        viewer.getViewModel().isCurrentStream(chatMessage.getChannelId()));
                            }
                        }
                    } else if (messageType == 208) {
                        viewer.closeStream();
                    } else if (messageType == 201) {
                        viewer.leaveStream();
                    } else if (messageType == 402) {
                        CommandMessageModel command = (CommandMessageModel) chatMessage;
                        // 402 and 202 run the same check, reporting the kick as ADMIN or HOST;
                        // only a kick aimed at the current user acts.
                        WhoSentKick kick = WhoSentKick.ADMIN;
                        if (viewer.getViewModel().isCurrentUsername(command.getTargetUsername())) {
                            viewer.onKicked(kick);
                        }
                    } else if (messageType == 500) {
                        viewer.onPkSignal((PKSignalMessage) chatMessage);
                    } else if (messageType == 202) {
                        CommandMessageModel command = (CommandMessageModel) chatMessage;
                        WhoSentKick kick = WhoSentKick.HOST;
                        if (viewer.getViewModel().isCurrentUsername(command.getTargetUsername())) {
                            viewer.onKicked(kick);
                        }
                    } else if (messageType == 204 || messageType == 404) {
                        // 204 and 404 mute the current user and 205 and 405 unmute them, each only
                        // when the command targets that user.
                        CommandMessageModel command = (CommandMessageModel) chatMessage;
                        if (viewer.getViewModel().isCurrentUsername(command.getTargetUsername())) {
                            viewer.updateMuteState(true);
                        }
                    } else if (messageType == 205 || messageType == 405) {
                        CommandMessageModel command = (CommandMessageModel) chatMessage;
                        if (viewer.getViewModel().isCurrentUsername(command.getTargetUsername())) {
                            viewer.updateMuteState(false);
                        }
                    } else if (messageType == 413 || messageType == 414) {
                        viewer.refreshStream();
                    } else {
                        switch (messageType) {
                            case 1:
                            case 4:
                            case 5:
                            case 411:
                                // Types 1, 4, 5 and 411 break out to the shared addMessage call
                                // after the switch; every other case returns on its own.
                                break;
                            case 2:
                                try {
                                    // A failed cast here is caught on the spot and ignored, unlike
                                    // the outer handler, which logs.
                                    StatisticsMessageModel statistics = (StatisticsMessageModel) chatMessage;
                                    BlsLiveViewerScreenControllers controllers = viewer.screenControllers;
                                    if (controllers != null) {
                                        controllers.setLikesCount(statistics.getLikesCount());
                                    }
                                    BlsLiveViewerScreenControllers controllers2 = viewer.screenControllers;
                                    if (controllers2 != null) {
                                        controllers2.setViewsCount(statistics.getViewsCount());
                                    }
                                    BlsLiveViewerScreenControllers controllers3 = viewer.screenControllers;
                                    if (controllers3 != null) {
                                        controllers3.setPopularIndex(statistics.getPopularityIndex());
                                    }
                                    // The low-network toast appears only when the fragment's host
                                    // is a BaseStreamingActivity; otherwise the job just returns.
                                    if (statistics.isNetworkLow()) {
                                        FragmentActivity hostActivity = viewer.getActivity();
                                        BaseStreamingActivity streamingActivity = null;
                                        if (hostActivity instanceof BaseStreamingActivity) {
                                            streamingActivity = (BaseStreamingActivity) hostActivity;
                                        }
                                        if (streamingActivity == null) {
                                            return;
                                        }
                                        streamingActivity.showNetworkToast();
                                    }
                                    return;
                                } catch (ClassCastException castError) {
                                    return;
                                }
                            case 3: {
                                // Like messages flagged show-only go into the chat list; the rest
                                // add a floating heart, and only when controls exist and the mode
                                // is ADVANCE.
                                if (((LikeMessageModel) chatMessage).getShowLikeMessageOnly()) {
                                    BlsLiveViewerScreenControllers controllers = viewer.screenControllers;
                                    if (controllers != null) {
                                        controllers.addMessage(chatMessage);
                                    }
                                    return;
                                }
                                BlsLiveViewerScreenControllers controllers = viewer.screenControllers;
                                if (controllers == null || controllers.getStreamingMode() != StreamingMode.ADVANCE) {
                                    return;
                                }
                                PeriscopeLayout periscopeLayout = controllers.periscopeLayout;
                                // periscopeLayout is used without a null check, so a null layout
                                // throws and the outer handler logs it.
                                periscopeLayout.addHeart();
                                return;
                            }
                            case 6: {
                                BlsLiveViewerScreenControllers controllers = viewer.screenControllers;
                                if (controllers != null) {
                                    controllers.showFloatingText((FloatingTextModel) chatMessage);
                                }
                                return;
                            }
                            case 7:
                                viewer.onGiftMessage(chatMessage);
                                return;
                            case 8: {
                                TelvoTraPurchaseMessageModel purchase = (TelvoTraPurchaseMessageModel) chatMessage;
                                BlsLiveViewerScreenControllers controllers = viewer.screenControllers;
                                if (controllers != null) {
                                    controllers.addMessage(chatMessage);
                                }
                                // The purchase message is added to the chat first, then the host's
                                // total gold fans from it is passed on.
                                viewer.updateGoldFans(purchase.getTelvotraHostTotalGoldFans());
                                return;
                            }
                            case 10:
                                viewer.onNoticeMessage(chatMessage);
                                return;
                            case 11:
                                viewer.onPokeMessage((PokeMessageModel) chatMessage);
                                return;
                            case 12:
                                viewer.onRedPackageMessage((RedPackageMessageModel) chatMessage);
                                return;
                            case 13:
                                viewer.onMvpMessage((MvpMessageModel) chatMessage);
                                return;
                            case 409:
                                // 409 tests the type with instanceof, so a non-command message is
                                // ignored instead of failing a cast.
                                if (chatMessage instanceof CommandMessageModel) {
                                    CommandMessageModel command = (CommandMessageModel) chatMessage;
                                    if (viewer.getViewModel().isCurrentUsername(command.getTargetUsername())) {
                                        HostScreenView hostScreenView = viewer.chatFragment;
                                        if (hostScreenView != null) {
                                            hostScreenView.showBannedDialog();
                                        }
                                    }
                                }
                                return;
                            case 410:
                                viewer.closeStream();
                                return;
                            // Types with no case here are ignored.
                            default:
                                return;
                        }
                        // Reached only from types 1, 4, 5 and 411.
                        BlsLiveViewerScreenControllers controllers = viewer.screenControllers;
                        if (controllers != null) {
                            controllers.addMessage(chatMessage);
                        }
                    }
                } catch (Exception exception) {
                    Logger2.logException(exception);
                }
                return;
            }
            default: {
                // Any code without its own case lands here; constructors only ever give 17.
                UserProfileDialog dialog = (UserProfileDialog) this.target;
                UserModel userProfile = (UserModel) this.payload;
                String displayName = userProfile.getDisplayName();
                // A null display name becomes empty text so ellipsize always gets a string.
                String name = displayName == null ? "" : displayName;
                LiveCardBinding binding = dialog.binding;
                // With a 300 px frame, a VIP level above 0 and a density where 48 dp is 96 px, the
                // name is trimmed with an ellipsis to fit 204 px; users with VIP level 0 reserve
                // 24 dp instead.
                TextPaint paint = ((WrapFrameTextView) binding.frameRoot).getPaint();
                // Leave room for the level badges at the end of the line
                String ellipsizedName = TextUtils.ellipsize(name, paint,
                        ((WrapFrameTextView) binding.frameRoot).getWidth()
                                - DimensionUtils.dpToPx(userProfile.getLevelVip() > 0 ? 48 : 24),
                        TextUtils.TruncateAt.END).toString();
                // A throwaway message model carries only the trimmed name, the level and the VIP
                // level that vary per user; its other values are fixed blanks, zeros, nulls or
                // empty lists, so the styler formats just the name and badges.
                ChatMessageModel model = new ChatMessageModel(0, "", ellipsizedName, "", null, null, 0,
                        userProfile.getLevel(), userProfile.getLevelVip(), false, null, 0L, 16, "", 0, null, null,
                        null, 0L, "", "", new java.util.ArrayList<>(), 0, 0, new java.util.ArrayList<>(), 0, 0L, 0, 0, 0, 0, null, 0, 0L, ChatMessageModel.MESSAGE_TYPE_UNKNOWN);
                ((ChatMessageStyler) dialog.chatStyler.getValue()).styleMessage(model);
                ((WrapFrameTextView) binding.frameRoot).setText(model.getStyledMessage());
                return;
            }
        }
    }
}
