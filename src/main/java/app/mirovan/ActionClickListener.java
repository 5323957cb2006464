/*
 * Dispatches each click on a MiroVanFragment's current video by the action code fixed at
 * construction. Action 0 opens an options sheet with a single report or unreport entry. Action 1
 * wraps the video's web post URL in a post model and shows a share dialog that is created once and
 * cached on the fragment. Action 2 follows the video's author directly, or asks for confirmation
 * before unfollowing. Any other code passes the author's id and name to the view model's
 * openDialog. Every branch reads fragment.video at click time, and most first pass the view to
 * DimensionUtils.guardClick.
 */
package app.mirovan;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.knockknock.live.R;

import java.util.Objects;

import app.chat2.OptionsBottomSheet;
import app.club.launch.BaseViewModel;
import app.fragment.BaseFragment;
import app.sharepost.SharePostDialog;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.KKVideoModel;
import sg.galreno.lib.streaming.model.UserPostModel;
import util.DimensionUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 or 2, with any other value taking the default branch.
     */
    public final int action;
    /**
     * Shared by reference, so each click sees whatever video, view model and child fragment
     * manager the fragment holds at that moment.
     */
    public final MiroVanFragment fragment;

    public ActionClickListener(MiroVanFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String stringValue;
        String labelReport;
        Pair<String, Boolean> pair;
        FragmentActivity fragmentActivity;
        switch (action) {
            case 0: {
                final MiroVanFragment f0 = this.fragment;
                final int i0 = MiroVanFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(f0, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.guardClick(view);
                // getString and getChildFragmentManager throw IllegalStateException on a fragment
                // that is not attached, so detached clicks are dropped.
                if (f0.isAdded()) {
                    KKVideoModel kkv = f0.video;
                    if (kkv != null) {
                        // The label follows the video's current report flag: an already reported
                        // video gets bls_label_unreport, any other gets bls_label_report.
                        if (kkv.isReport()) {
                            labelReport = f0.getString(R.string.bls_label_unreport);

                        } else {
                            labelReport = f0.getString(R.string.bls_label_report);
                        }
                        Intrinsics.checkNotNullExpressionValue(labelReport, "if (kkv.isReport) {\n    \u2026s_label_report)\n        }");
                        OptionsBottomSheet optionsBottomSheet = new OptionsBottomSheet();
                        pair = new Pair<>("CANCELABLE", Boolean.TRUE);
                        optionsBottomSheet.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair[]{ pair }));
                        // The callback captures this video instance, so the option acts on it even
                        // if fragment.video changes before the option is tapped.
                        ReportOrShowAction callbackReport = new ReportOrShowAction(f0, kkv);
                        optionsBottomSheet.addOptions(new OptionsBottomSheet.OptionItem(labelReport, callbackReport));
                        FragmentManager manager = f0.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(manager, "childFragmentManager");
                        // Showing through the child fragment manager ties the sheet to this
                        // fragment rather than to the activity.
                        optionsBottomSheet.showDialog(manager);
                    }
                }
            }
            break;
            case 1:

                final MiroVanFragment f = this.fragment;
                final int defaultFlag = MiroVanFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(f, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.guardClick(view);
                String webPostUrl = f.video == null ? null : f.video.getWebPostUrl();
                // Sharing needs a non-null URL that is not blank; a whitespace-only URL counts as
                // blank and nothing is shown.
                if (webPostUrl != null && !StringsKt.isBlank(webPostUrl)) {
                    if (f.video != null) {
                        UserPostModel userPostModel = new UserPostModel();
                        userPostModel.setType(UserPostModel.FeedType.POST);
                        ItemModelClassNewsFeed mediaPreviewList = new ItemModelClassNewsFeed();
                        mediaPreviewList.setWebPostUrl(f.video == null ? null : f.video.getWebPostUrl());
                        mediaPreviewList.setPostId(f.video == null ? 0 : f.video.getPostId());
                        userPostModel.setPost(mediaPreviewList);
                        // The dialog is built only on the first share and kept in
                        // f.bottomSheetDialog; later clicks show the cached dialog with the
                        // arguments bundle set when it was built.
                        if (f.bottomSheetDialog == null) {
                            NoOpAction callBackShareSuccess = NoOpAction.INSTANCE;
                            Intrinsics.checkNotNullParameter(callBackShareSuccess, "callbackShareListener");
                            SharePostDialog sharePopup = new SharePostDialog(callBackShareSuccess);
                            Bundle args = new Bundle();
                            // The post model travels to the dialog as a Serializable under
                            // ARG_POST_DATA.
                            args.putSerializable("ARG_POST_DATA", userPostModel);
                            sharePopup.setArguments(args);
                            f.bottomSheetDialog = sharePopup;

                        }
                        SharePostDialog sharePostDialog = f.bottomSheetDialog;
                        if (sharePostDialog != null) {
                            FragmentManager childFragmentManager = f.getChildFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                            sharePostDialog.showDialog(childFragmentManager);
                        }
                    }
                }
                break;
            case 2:
                final MiroVanFragment f1 = this.fragment;
                int defaultFlag1 = MiroVanFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(f1, "this$0");
                if (f1.video != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    DimensionUtils.guardClick(view);
                    // Following is allowed only when no action block is set and the video's owner
                    // is not the current user.
                    if (!(f1.video == null) && !f1.isActionBlocked() && f1.getViewModel().getCurrentUserId() != f1.video.getUserId())
                        if (f1.video.isFollowing()) {
                            KKVideoModel followedVideo = f1.video;
                            Intrinsics.checkNotNull(followedVideo);
                            if (!f1.isActionBlocked()) {
                                stringValue = f1.getString(R.string.unfollow_confirmation);
                                Intrinsics.checkNotNullExpressionValue(stringValue, "getString(R.string.unfollow_confirmation)");
                                UnfollowLaunchAction ok = new UnfollowLaunchAction(f1, followedVideo);
                                BaseFragment.showPopup2Options$default(f1, null, stringValue, null, null, ok, null, 45, null);
                            }
                        } else {
                            KKVideoModel kkvideoModel = f1.video;
                            Intrinsics.checkNotNull(kkvideoModel);
                            if (!f1.isActionBlocked()) {
                                MiroVanViewModel detailViewModel = f1.getViewModel();
                                Objects.requireNonNull(detailViewModel);
                                detailViewModel.followUser(kkvideoModel);
                            }
                        }
                }
                break;
            default:
                final MiroVanFragment f2 = this.fragment;
                int defaultFlag2 = MiroVanFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(f2, "this$0");
                if (f2.video != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    DimensionUtils.guardClick(view);
                    // openDialog needs the host activity, so the branch stops when the fragment
                    // has none, and it also skips the current user's own videos.
                    if (!(f2.video == null) && (fragmentActivity = f2.getActivity()) != null) {
                        int i01 = f2.getViewModel().getCurrentUserId();
                        KKVideoModel kkVideoModel = f2.video;
                        Intrinsics.checkNotNull(kkVideoModel);
                        if (i01 != kkVideoModel.getUserId()) {
                            BaseViewModel viewModel1 = f2.getViewModel();
                            KKVideoModel kkVideoModel2 = f2.video;
                            Intrinsics.checkNotNull(kkVideoModel2);
                            int i = kkVideoModel2.getUserId();
                            KKVideoModel kkVideoModel3 = f2.video;
                            Intrinsics.checkNotNull(kkVideoModel3);
                            String stringValue2 = kkVideoModel3.getUserName();
                            viewModel1.openDialog(fragmentActivity, i, stringValue2);
                        }
                    }
                }
                break;

        }
    }
}
