/*
 * Routes clicks on the post detail screen to the matching handler, chosen by the number given at
 * construction. The handlers are a volume toggle, back navigation, sharing, an owner or visitor
 * options sheet, opening the post in the video feed, a full-screen image viewer, tipping, and
 * dismissing that viewer. Every branch reads its state from the PostDetailActivity, above all its
 * current post, which may be null and is checked before use. The image-viewer branch stores its
 * dialog on the activity and passes a new instance with action 9 as the overlay listener, so the
 * dismiss branches can later close that dialog.
 */
package app.postdetail;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.chat2.OptionsBottomSheet;
import app.mirovan.LiveFeedFragment;
import app.observers.SharePostDialog;
import app.tip.TipAmountDialog;
import app.ui.binding.PostDetailBinding;
import bounds.CollectionIndexes;
import com.knockknock.live.R;
import com.mrkaz.imageviewer.TopImageViewer;
import app.data.ViewerAdapters;
import app.chat.media.ViewerHolderFactory;
import app.viewer.builder.ImageViewerBuilder;
import app.viewer.ImageViewerDialog;
import app.viewer.dialog.ImageViewerWindow;
import text.StringChecks;
import util.DimensionUtils;

import java.util.List;

import sg.galreno.klive.screen.postDetail.PostDetailActivity;
import sg.galreno.lib.core.view.LimitRatioImageView;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.KKVideoModel;
import sg.galreno.lib.streaming.model.UserPostModel;
import sg.galreno.lib.streaming.model.request.CreateTippingRequestModel;

/**
 * Click handler for the post detail screen; {@code action} selects which view was clicked.
 */
public final class PostDetailClickListener implements View.OnClickListener {
    /**
     * 0 toggles volume, 1 and 2 go back, 3 shares, 4 shows the options sheet, 5 opens the video
     * feed, 6 opens the image viewer, 7 tips, and 8 or any other value dismisses the image viewer.
     */
    public final int action;
    public final PostDetailActivity activity;

    public PostDetailClickListener(PostDetailActivity postDetailActivity, int i) {
        this.action = i;
        this.activity = postDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                PostDetailActivity postDetailActivity = this.activity;
                int i = PostDetailActivity.requestCode;
                // Toggles between muted and full volume
                float volume = postDetailActivity.getPlayer().getVolume();
                // Any non-zero volume, for example 0.5, becomes 0. Only a volume of exactly 0
                // becomes 1.
                float newVolume = 0.0F;
                if (volume == 0.0F) {
                    newVolume = 1.0F;
                }
                postDetailActivity.getPlayer().setVolume(newVolume);
                // The volume button is selected only when the new volume is 1, so the selected
                // state marks unmuted playback.
                PostDetailBinding binding = postDetailActivity.binding;
                ((ImageButton) binding.volumeButton).setSelected(newVolume == 1.0F);
                return;
            }
            case 1: {
                PostDetailActivity postDetailActivity = this.activity;
                int i = PostDetailActivity.requestCode;
                postDetailActivity.navigateBack();
                return;
            }
            case 2: {
                PostDetailActivity postDetailActivity = this.activity;
                int i = PostDetailActivity.requestCode;
                postDetailActivity.navigateBack();
                return;
            }
            case 3: {
                PostDetailActivity postDetailActivity = this.activity;
                int i = PostDetailActivity.requestCode;
                DimensionUtils.debounce(view);
                ItemModelClassNewsFeed post = postDetailActivity.post;
                String webPostUrl = post != null ? post.getWebPostUrl() : null;
                // Sharing needs a non-null, non-blank web URL; otherwise the click does nothing.
                if (webPostUrl != null && !StringChecks.isBlank(webPostUrl)) {
                    ItemModelClassNewsFeed post2 = postDetailActivity.post;
                    if (post2 != null) {
                        // The post is wrapped in a UserPostModel of type POST because
                        // SharePostDialog.newInstance takes that model.
                        UserPostModel userPostModel = new UserPostModel();
                        userPostModel.setType(UserPostModel.FeedType.POST);
                        userPostModel.setPost(post2);
                        SharePostDialog sharePostDialog = SharePostDialog.Companion.newInstance(userPostModel);
                        FragmentManager supportFragmentManager = postDetailActivity.getSupportFragmentManager();
                        sharePostDialog.show(supportFragmentManager);
                    }
                }
                return;
            }
            case 4: {
                PostDetailActivity postDetailActivity = this.activity;
                int i = PostDetailActivity.requestCode;
                DimensionUtils.debounce(view);
                ItemModelClassNewsFeed post = postDetailActivity.post;
                if (post != null) {
                    // The post's owner gets two options, delete then edit. The array order is the
                    // order in which the options are added to the sheet.
                    if (postDetailActivity.getViewModel().isCurrentUser(post.getUserId())) {
                        OptionsBottomSheet sheet = OptionsBottomSheet.Factory.newInstance(true);
                        OptionsBottomSheet.OptionItem[] options = new OptionsBottomSheet.OptionItem[2];
                        String deleteLabel = postDetailActivity.getString(R.string.newsfeed_menu_del_post);
                        // The delete label is paired with a ShareFeedAction on this post, and the
                        // edit label with an OpenVideoAction.
                        ShareFeedAction deletePostAction = new ShareFeedAction(postDetailActivity, post);
                        options[0] = new OptionsBottomSheet.OptionItem(deleteLabel, deletePostAction);
                        String editLabel = postDetailActivity.getString(R.string.newsfeed_menu_edit_post);
                        OpenVideoAction editPostAction = new OpenVideoAction(postDetailActivity, post);
                        options[1] = new OptionsBottomSheet.OptionItem(editLabel, editPostAction);
                        kotlin.collections.CollectionsKt.addAll(sheet.optionItems, options);
                        FragmentManager supportFragmentManager = postDetailActivity.getSupportFragmentManager();
                        sheet.showDialog(supportFragmentManager);
                    } else {
                        // For another user's post, the ids and the report flag are read once and
                        // then passed to the option actions.
                        int userId = post.getUserId();
                        int postId = post.getPostId();
                        boolean report = post.isReport();
                        OptionsBottomSheet sheet = OptionsBottomSheet.Factory.newInstance(true);
                        OptionsBottomSheet.OptionItem[] options = new OptionsBottomSheet.OptionItem[2];
                        String repostLabel;
                        // The label follows the current isReport value, and ToggleFollowAction
                        // receives that same value together with the post id.
                        if (report) {
                            repostLabel = postDetailActivity.getString(R.string.newsfeed_menu_unrepost);
                        } else {
                            repostLabel = postDetailActivity.getString(R.string.newsfeed_menu_repost);
                        }
                        ToggleFollowAction repostAction = new ToggleFollowAction(postDetailActivity, postId, report);
                        options[0] = new OptionsBottomSheet.OptionItem(repostLabel, repostAction);
                        String blockLabel = postDetailActivity.getString(R.string.block_user);
                        // Blocking is offered through a ShowPostAction built with the author's
                        // user id.
                        ShowPostAction blockUserAction = new ShowPostAction(postDetailActivity, userId);
                        options[1] = new OptionsBottomSheet.OptionItem(blockLabel, blockUserAction);
                        kotlin.collections.CollectionsKt.addAll(sheet.optionItems, options);
                        FragmentManager supportFragmentManager = postDetailActivity.getSupportFragmentManager();
                        sheet.showDialog(supportFragmentManager);
                    }
                }
                return;
            }
            case 5: {
                PostDetailActivity postDetailActivity = this.activity;
                int i = PostDetailActivity.requestCode;
                ItemModelClassNewsFeed post = postDetailActivity.post;
                // Only posts whose isKnok() is true open the feed. Other posts ignore the click
                // without calling debounce.
                if (post != null && post.isKnok()) {
                    DimensionUtils.debounce(view);
                    KKVideoModel.CREATOR creator = KKVideoModel.CREATOR;
                    ItemModelClassNewsFeed post2 = postDetailActivity.post;
                    // The post is converted to a KKVideoModel and stored as LiveFeedFragment's
                    // pending video before openKnockKnock is called.
                    LiveFeedFragment.setPendingVideo(creator.fromPostDetail(post2));
                    postDetailActivity.getViewModel().openKnockKnock(postDetailActivity);
                }
                return;
            }
            case 6: {
                PostDetailActivity postDetailActivity = this.activity;
                int i = PostDetailActivity.requestCode;
                DimensionUtils.debounce(view);
                ItemModelClassNewsFeed post = postDetailActivity.post;
                // Only image posts with a non-null media image open the viewer.
                if (post != null && post.isImage()) {
                    ItemModelClassNewsFeed post2 = postDetailActivity.post;
                    if (post2 != null) {
                        String mediaImage = post2.getMediaImage();
                        if (mediaImage != null) {
                            ItemModelClassNewsFeed post3 = postDetailActivity.post;
                            String displayName;
                            if (post3 == null) {
                                displayName = null;
                            } else {
                                displayName = post3.getDisplayName();
                            }
                            // A missing display name gives an empty title instead of null.
                            String title = displayName != null ? displayName : "";
                            // Action 9 dismisses the viewer
                            PostDetailClickListener dismissListener = new PostDetailClickListener(postDetailActivity, 9);
                            TopImageViewer viewer = new TopImageViewer(postDetailActivity, title, dismissListener);
                            // The viewer is built from a list made from the single media image.
                            List list = CollectionIndexes.listOf(mediaImage);
                            ImageViewerBuilder builder = new ImageViewerBuilder<>(list, ViewerAdapters.MEDIA, ViewerHolderFactory.POST_DETAIL);
                            builder.overlayView = viewer;
                            builder.overlayVisible = true;
                            PostDetailBinding binding = postDetailActivity.binding;
                            builder.transitionView = (LimitRatioImageView) binding.postImage;
                            ImageViewerDialog imageViewerDialog = new ImageViewerDialog<>(postDetailActivity, builder);
                            // The dialog opens with animateOpen only when the image list is
                            // non-empty; otherwise a warning is logged.
                            if (!builder.images.isEmpty()) {
                                ImageViewerWindow holder = imageViewerDialog.viewerHolder;
                                holder.animateOpen = true;
                                holder.dialog.show();
                            } else {
                                Log.w("Debug", "Images list cannot be empty! Viewer ignored.");
                            }
                            // The dialog is stored on the activity even when it is not shown, so
                            // the dismiss branches can reach it. A later click replaces the stored
                            // reference.
                            postDetailActivity.imageViewer = imageViewerDialog;
                        }
                    }
                }
                return;
            }
            case 7: {
                PostDetailActivity postDetailActivity = this.activity;
                int i = PostDetailActivity.requestCode;
                ItemModelClassNewsFeed post = postDetailActivity.post;
                ItemModelClassNewsFeed feed;
                if (post == null) {
                    feed = null;
                } else {
                    feed = post.getPostShareDetail();
                }
                // The tip goes to the shared original when getPostShareDetail() returns one, and
                // otherwise to the post itself. With no post at all, the click is ignored.
                if (feed == null) {
                    feed = postDetailActivity.post;
                    if (feed == null) {
                        return;
                    }
                }
                int userId = feed.getUserId();
                int postId = feed.getPostId();
                int value = CreateTippingRequestModel.TippingType.TIP_FROM_POST.getValue();
                String userName = feed.getUserName();
                // Null user names and display names are passed as empty strings.
                String name = userName == null ? "" : userName;
                String displayName = feed.getDisplayName();
                String shownName = displayName == null ? "" : displayName;
                TipAmountDialog.TippingCompanion companion = TipAmountDialog.TippingCompanion;
                ItemModelClassNewsFeed post2 = postDetailActivity.post;
                // The last argument is true only when the current post is a share. For example, a
                // share of post 42 by user 7 sends userId 7, postId 42 and true.
                DialogFragment tipDialog = companion.newInstance(userId, value, postId, name, shownName,
                        (post2 != null ? post2.getPostShareDetail() : null) != null);
                FragmentManager supportFragmentManager = postDetailActivity.getSupportFragmentManager();
                tipDialog.show(supportFragmentManager, "TipConfirmDialog");
                return;
            }
            case 8: {
                PostDetailActivity postDetailActivity = this.activity;
                int i = PostDetailActivity.requestCode;
                // The stored viewer is dismissed, but the activity field keeps its reference.
                ImageViewerDialog<String> imageViewer = postDetailActivity.imageViewer;
                if (imageViewer != null) {
                    imageViewer.dismiss();
                }
                return;
            }
            default: {
                PostDetailActivity postDetailActivity = this.activity;
                int i = PostDetailActivity.requestCode;
                // Action 9 from the viewer overlay lands here and behaves the same as action 8.
                ImageViewerDialog<String> imageViewer = postDetailActivity.imageViewer;
                if (imageViewer != null) {
                    imageViewer.dismiss();
                }
                return;
            }
        }
    }
}
