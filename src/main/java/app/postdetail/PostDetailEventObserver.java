/*
 * Routes LiveData emissions into the post detail screen: one observer class serves several
 * streams, and the mode passed to the constructor picks which branch of onChanged casts and
 * handles the value. Mode 0 takes post events and updates the title or comment preview in place.
 * Mode 1 binds a freshly loaded post to the header, media, footer, tip and share count. Mode 3
 * handles a delete result, mode 4 a purchase result, and mode 2 and every other mode set the
 * cached post's report flag to false or true. All branches share the activity's post field, and
 * modes 2 and the default branch throw if that field is still null.
 */
package app.postdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.knockknock.live.R;

import java.util.Objects;

import app.util.media.ImageLoader;
import app.logging3.Logger2;
import app.login2.ViewExtensionsKt;
import app.result.Result;
import toast.ToastUtils;
import app.ui.binding.PostDetailBinding;
import app.ui.binding.PostFooterBinding;
import app.ui.binding.PostHeaderBinding;
import util.DimensionUtils;
import sg.galreno.klive.common.view.likeButton.LikeButton;
import sg.galreno.klive.screen.postDetail.PostDetailActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.core.view.CompoundDrawableTextView;
import sg.galreno.lib.streaming.customview.WrapFrameTextView;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.MediaType;
import sg.galreno.lib.streaming.model.PostEventWrapper;
import sg.galreno.lib.streaming.model.ReloadEventWrapper;
import sg.galreno.lib.streaming.model.UserPostModel;

/**
 * The mode must match the observed stream's value type: mode 0 expects a PostEventWrapper and
 * every other mode expects a Result, otherwise the cast in onChanged throws ClassCastException.
 */
public final class PostDetailEventObserver implements Observer<Object> {
    public final int mode;
    public final PostDetailActivity activity;

    @Override
    public final void onChanged(Object o) {
        switch (mode) {
            case 0: {
                PostDetailActivity a = activity;
                PostEventWrapper postEventWrapper = (PostEventWrapper) o;
                // Events whose origin is the profile list are skipped entirely, without even being
                // logged.
                if (postEventWrapper.getWhereMadeEvent() != PostEventWrapper.RelatedScreens.PROFILE_LIST) {
                    String message = "PostDetail received post event = " + postEventWrapper.getEventType();
                    Object[] args = new Object[0];
                    Logger2.DEFAULT.log(message, args);
                    PostEventWrapper.EventType eventType = postEventWrapper.getEventType();
                    // The generated switch map turns the enum ordinal into a case index; only
                    // index 2 is handled, and every other event type is logged and then dropped.
                    switch (PostDetailActivity.WhenMappings.$SwitchMap$sg$belive$lib$streaming$model$PostEventWrapper$EventType[eventType.ordinal()]) {
                        case 2: {
                            PostEventWrapper.SectionEdited sectionEdited = postEventWrapper.getSectionEdited();
                            int section;
                            // A missing section becomes -1, which matches neither handled index,
                            // so such an event changes nothing.
                            if (sectionEdited == null) {
                                section = -1;
                            } else {
                                section = PostDetailActivity.WhenMappings.$SwitchMap$sg$belive$lib$streaming$model$PostEventWrapper$SectionEdited[sectionEdited.ordinal()];
                            }
                            // For index 3 the payload is a UserPostModel whose post supplies the
                            // new title; String.valueOf turns a null title into the text "null".
                            if (section == 3) {
                                ItemModelClassNewsFeed post = ((UserPostModel) postEventWrapper.getData()).getPost();
                                if (post != null) {
                                    a.bindTitle(String.valueOf(post.getTitle()));
                                }
                            } else if (section == 4) {
                                ItemModelClassNewsFeed current = a.post;
                                // Comment updates apply only when the event's post id equals the
                                // shown post's id, so events for other posts leave the screen
                                // unchanged.
                                if (current != null && current.getPostId() == postEventWrapper.getPostId()) {
                                    PostEventWrapper.UpdateCommentPayload updateCommentPayload =
                                            (PostEventWrapper.UpdateCommentPayload) postEventWrapper.getData();
                                    ItemModelClassNewsFeed withComments = a.post;
                                    if (withComments != null) {
                                        // The preview list holds only the two latest comments,
                                        // while the total count is stored separately on the model.
                                        withComments.setCommentList(updateCommentPayload.getTwoLastComments());
                                    }
                                    ItemModelClassNewsFeed withCount = a.post;
                                    if (withCount != null) {
                                        withCount.setCommentCount(updateCommentPayload.getCommentCount());
                                    }
                                    ItemModelClassNewsFeed updated = a.post;
                                    // requireNonNull makes a post cleared in the meantime fail
                                    // here with a NullPointerException instead of inside
                                    // bindComments.
                                    Objects.requireNonNull(updated);
                                    a.bindComments(updated);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                return;
            }
            case 1: {
                PostDetailActivity a = activity;
                Result result = (Result) o;
                if (result instanceof Result.Success) {
                    // The cached post is replaced first, so every later read of a.post in this
                    // branch, including the tip check, sees the newly loaded post.
                    ItemModelClassNewsFeed post = (ItemModelClassNewsFeed) ((Result.Success) result).data;
                    a.post = post;
                    PostDetailBinding binding = a.binding;
                    PostHeaderBinding header = (PostHeaderBinding) binding.header;
                    ImageView ivAvatar = (ImageView) header.ivAvatar;
                    ImageLoader.loadAvatar(ivAvatar, post.getAvatarUrl(), false, false, null, null, null, 62);
                    ((WrapFrameTextView) header.tvDisplayName).setText(post.getDisplayName());
                    ((TextView) header.tvCreated).setText(DimensionUtils.formatCreatedTime(post.getCreated(), a));
                    ((CardView) header.avatarCard).setOnClickListener(new PostDetailActionListener(a, post, 3));
                    // Quote and image posts hide the indicator; every other media type shows it,
                    // with the grid label replacing the video icon when isKnok is true.
                    if (post.getMediaType() != MediaType.TYPE_QUOTES && post.getMediaType() != MediaType.TYPE_IMAGE) {
                        ImageView ivVideoIndicator = (ImageView) a.binding.ivVideoIndicator;
                        ViewExtensionsKt.visible(ivVideoIndicator);
                        ((ImageView) a.binding.ivVideoIndicator).setImageResource(R.drawable.bls_ic_indicator_vid);
                        if (post.isKnok()) {
                            ((ImageView) a.binding.ivVideoIndicator).setImageResource(R.drawable.bls_ic_kk_grid_label);
                        } else {
                            ((ImageView) a.binding.ivVideoIndicator).setImageResource(R.drawable.bls_ic_indicator_vid);
                        }
                    } else {
                        ImageView ivVideoIndicator = (ImageView) a.binding.ivVideoIndicator;
                        ViewExtensionsKt.gone(ivVideoIndicator);
                    }
                    a.bindTitle(String.valueOf(post.getTitle()));
                    ((LikeButton) ((PostFooterBinding) a.binding.viewFooter).likeButton).setLiked(post.isLike(), false);
                    a.bindPostInfo(post);
                    a.bindComments(post);
                    a.bindMedia(post);
                    a.bindPurchaseInfo(post);
                    int currentUserId = a.getViewModel().getCurrentUserId();
                    ItemModelClassNewsFeed current = a.post;
                    // For a shared post the ownership check uses the original post's userId; for
                    // example, when user 7 shares user 9's post, user 7 sees the tip and user 9
                    // does not.
                    ItemModelClassNewsFeed sharedPost = current == null ? null : current.getPostShareDetail();
                    // The tip is hidden when the current user owns the post (or the original of a shared post)
                    if (sharedPost != null) {
                        CompoundDrawableTextView tvTip = (CompoundDrawableTextView) ((PostFooterBinding) a.binding.viewFooter).tvTip;
                        ItemModelClassNewsFeed latest = a.post;
                        ItemModelClassNewsFeed postShareDetail;
                        boolean isOwner = latest != null && (postShareDetail = latest.getPostShareDetail()) != null
                                && postShareDetail.getUserId() == currentUserId;
                        tvTip.setVisibility(isOwner ? View.GONE : View.VISIBLE);
                    } else {
                        CompoundDrawableTextView tvTip = (CompoundDrawableTextView) ((PostFooterBinding) a.binding.viewFooter).tvTip;
                        ItemModelClassNewsFeed latest = a.post;
                        boolean isOwner = latest != null && currentUserId == latest.getUserId();
                        tvTip.setVisibility(isOwner ? View.GONE : View.VISIBLE);
                    }
                    int shareCount = post.getShareCount();
                    // A count of 1 uses the singular string and any larger count the plural, so 3
                    // formats post_share_count_plural with 3; zero or a negative count hides the
                    // view.
                    if (shareCount > 0) {
                        TextView tvShareCount = (TextView) ((PostFooterBinding) a.binding.viewFooter).tvShareCount;
                        ViewExtensionsKt.visible(tvShareCount);
                        PostDetailBinding shareBinding = a.binding;
                        ((TextView) ((PostFooterBinding) shareBinding.viewFooter).tvShareCount)
                                .setText(shareCount == 1
                                ? shareBinding.getRoot().getContext()
                                .getString(R.string.post_share_count_single, Integer.valueOf(shareCount))
                                : shareBinding.getRoot().getContext()
                                .getString(R.string.post_share_count_plural, Integer.valueOf(shareCount)));
                    } else {
                        TextView tvShareCount = (TextView) ((PostFooterBinding) a.binding.viewFooter).tvShareCount;
                        ViewExtensionsKt.gone(tvShareCount);
                    }
                } else if (result instanceof Result.GenericError) {
                    Result.GenericError error = (Result.GenericError) result;
                    Integer code = error.code;
                    // Any error other than code 404, including one with no code, shows a toast,
                    // falling back to the generic retry string when the message is null.
                    if (code == null || code.intValue() != 404) {
                        String message = error.message;
                        if (message == null) {
                            message = a.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showToast(a, message, 0, false, 6);
                    } else {
                        String message = error.message;
                        // For code 404 the message must be non-null, and the popup is given a
                        // CloseScreenAction built on the activity.
                        Objects.requireNonNull(message);
                        BaseActivity.showPopup1Option2$default(a, null, message, null, false, 0, new CloseScreenAction(a), 29, null);
                    }
                } else if (!Objects.equals(result, Result.Loading.INSTANCE) && Objects.equals(result, Result.NetworkError.INSTANCE)) {
                    String string = a.getString(R.string.network_error);
                    ToastUtils.showToast(a, string, 0, false, 6);
                }
                // Every result except Loading, whether success or failure, stops the
                // swipe-to-refresh spinner.
                if (!(result instanceof Result.Loading)) {
                    ((SwipeRefreshLayout) a.binding.swipeRefreshLayout).setRefreshing(false);
                }
                return;
            }
            case 2: {
                PostDetailActivity a = activity;
                Result result = (Result) o;
                // A successful call clears the report flag on the cached post; requireNonNull
                // throws if no post has been loaded yet.
                if (result instanceof Result.Success) {
                    ItemModelClassNewsFeed post = a.post;
                    Objects.requireNonNull(post);
                    post.setReport(false);
                }
                return;
            }
            case 3: {
                PostDetailActivity a = activity;
                Result result = (Result) o;
                // The success toast is shown before onBackPressed leaves the screen.
                if (result instanceof Result.Success) {
                    String string = a.getString(R.string.your_post_has_delete);
                    ToastUtils.showToast(a, string, 0, false, 6);
                    a.onBackPressed();
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    // A GenericError without a message falls back to the literal text "error".
                    ToastUtils.showToast(a, message == null ? "error" : message, 0, false, 6);
                } else if (!Objects.equals(result, Result.Loading.INSTANCE) && Objects.equals(result, Result.NetworkError.INSTANCE)) {
                    ToastUtils.showToast(a, "Oops! network error", 0, false, 6);
                }
                return;
            }
            case 4: {
                PostDetailActivity a = activity;
                Result result = (Result) o;
                Objects.requireNonNull(result);
                // The loading dialog is shown for Loading and hidden for every other result, so a
                // finished request, whatever its outcome, removes it.
                boolean isLoading = result instanceof Result.Loading;
                if (!isLoading) {
                    a.hideLoadingDialog();
                }
                if (result instanceof Result.Success) {
                    ItemModelClassNewsFeed post = (ItemModelClassNewsFeed) ((Result.Success) result).data;
                    // Success unlocks the content even when the returned post is null; media and
                    // purchase info are rebound only for a non-null post, and the reload event is
                    // posted either way.
                    a.showLockedContent(false);
                    a.post = post;
                    if (post != null) {
                        a.bindMedia(post);
                        a.bindPurchaseInfo(post);
                    }
                    // The bought post joins the profile's purchased list, which reloads on this reason.
                    a.getViewModel().postReloadEvent(ReloadEventWrapper.Reasons.KNOCKS_CHANGED, ReloadEventWrapper.RelatedScreens.PROFILE_SCREEN, null);
                } else if (isLoading) {
                    BaseActivity.showDialogWithDefaults$default(a, false, null, null, 7, null);
                } else if (result instanceof Result.NetworkError) {
                    String string = a.getString(R.string.network_error);
                    ToastUtils.showToast(a, string, 0, false, 6);
                } else if (result instanceof Result.GenericError) {
                    Result.GenericError error = (Result.GenericError) result;
                    Integer code = error.code;
                    // Only code 2033 leads to the recharge popup; any other code, or none, ends in
                    // a toast with the error message or the retry string.
                    if (code == null || code.intValue() != 2033) {
                        String message = error.message;
                        if (message == null) {
                            message = a.getString(R.string.please_try_again_now);
                        }
                        ToastUtils.showToast(a, message, 0, false, 6);
                    } else {
                        // Not enough kookies: offer to recharge
                        String title = a.getString(R.string.insufficient_kookies);
                        String content = a.getString(R.string.insufficient_kookies_content);
                        String primary = a.getString(R.string.recharge);
                        BaseActivity.showPopup1Option2$default(a, title, content, primary, false, 0, new RefreshPostAction(a), 24, null);
                    }
                }
                return;
            }
            default: {
                PostDetailActivity a = activity;
                Result result = (Result) o;
                // A successful call sets the report flag on the cached post; requireNonNull throws
                // if no post has been loaded yet.
                if (result instanceof Result.Success) {
                    ItemModelClassNewsFeed post = a.post;
                    Objects.requireNonNull(post);
                    post.setReport(true);
                }
                return;
            }
        }
    }

    public PostDetailEventObserver(PostDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
