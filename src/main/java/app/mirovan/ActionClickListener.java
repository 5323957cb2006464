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
import cg.j_2;
import e.b_2;
import e.d_2;
import ih.s_2;
import qf.f_2;
import qi.l_2;
import rf.q_2;
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed;
import sg.galreno.lib.streaming.model.KKVideoModel;
import sg.galreno.lib.streaming.model.UserPostModel;
import util.DimensionUtils;

/**
 * One listener class serves several buttons; action picks the branch: 0 report menu, 1 share, 2
 * follow or unfollow, any other value opens the owner's dialog.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final MiroVanFragment fragment;

    public ActionClickListener(MiroVanFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String stringValue;
        String labelReport;
        f_2<String, Boolean> pair;
        FragmentActivity fragmentActivity;
        switch (action) {
            case 0: {
                final MiroVanFragment f0 = this.fragment;
                final int i0 = MiroVanFragment.DEFAULT_FLAG;
                j_2.f(f0, "this$0");
                j_2.e(view, "it");
                DimensionUtils.guardClick(view);
                // Shows nothing until the fragment is attached and a video is loaded.
                if (f0.isAdded()) {
                    KKVideoModel kkv = f0.video;
                    if (kkv != null) {
                        // The single menu entry toggles: it reads unreport when the video is
                        // already reported.
                        if (kkv.isReport()) {
                            labelReport = f0.getString(R.string.bls_label_unreport);

                        } else {
                            labelReport = f0.getString(R.string.bls_label_report);
                        }
                        j_2.e(labelReport, "if (kkv.isReport) {\n    \u2026s_label_report)\n        }");
                        OptionsBottomSheet optionsBottomSheet = new OptionsBottomSheet();
                        pair = new f_2<>("CANCELABLE", Boolean.TRUE);
                        optionsBottomSheet.setArguments(b_2.e(new f_2[]{ pair }));
                        ReportOrShowAction callbackReport = new ReportOrShowAction(f0, kkv);
                        q_2.R(optionsBottomSheet.optionItems, new OptionsBottomSheet.OptionItem[]{ new OptionsBottomSheet.OptionItem(labelReport, callbackReport) });
                        FragmentManager manager = f0.getChildFragmentManager();
                        j_2.e(manager, "childFragmentManager");
                        optionsBottomSheet.showDialog(manager);
                    }
                }
            }
            break;
            case 1:

                final MiroVanFragment f = this.fragment;
                final int defaultFlag = MiroVanFragment.DEFAULT_FLAG;
                j_2.f(f, "this$0");
                j_2.e(view, "it");
                DimensionUtils.guardClick(view);
                // Sharing needs a web post URL; with no video or a null URL the tap does nothing.
                String webPostUrl = f.video == null ? null : f.video.getWebPostUrl();
                if (webPostUrl != null && !l_2.b0(webPostUrl)) {
                    if (f.video != null) {
                        UserPostModel userPostModel = new UserPostModel(null, null, null, 7, null);
                        userPostModel.setType(UserPostModel.FeedType.POST);
                        // A placeholder post carrying only the URL and post id, handed to the
                        // share dialog under ARG_POST_DATA.
                        ItemModelClassNewsFeed mediaPreviewList = new ItemModelClassNewsFeed(0, 0, null, 0, 0, null, null, null, null, null, false, false, false, null, 0, 0, null, null, null, null, (byte) 0, 0, false, 0, 0, false, 0, 0L, 0, 0, 0, null, null, 0.0, 0.0, -1, 7, null);
                        mediaPreviewList.setWebPostUrl(f.video == null ? null : f.video.getWebPostUrl());
                        mediaPreviewList.setPostId(f.video == null ? 0 : f.video.getPostId());
                        userPostModel.setPost(mediaPreviewList);
                        // The dialog is built once and kept on the fragment; later taps show the
                        // same instance with the arguments captured on the first tap.
                        if (f.bottomSheetDialog == null) {
                            PreviewLayoutChangeListener callBackShareSuccess = PreviewLayoutChangeListener.INSTANCE;
                            j_2.f(callBackShareSuccess, "callbackShareListener");
                            SharePostDialog sharePopup = new SharePostDialog(callBackShareSuccess);
                            Bundle args = new Bundle();
                            args.putSerializable("ARG_POST_DATA", userPostModel);
                            sharePopup.setArguments(args);
                            f.bottomSheetDialog = sharePopup;

                        }
                        SharePostDialog sharePostDialog = f.bottomSheetDialog;
                        if (sharePostDialog != null) {
                            FragmentManager childFragmentManager = f.getChildFragmentManager();
                            j_2.e(childFragmentManager, "childFragmentManager");
                            sharePostDialog.showSharePopup(childFragmentManager);
                        }
                    }
                }
                break;
            case 2:
                final MiroVanFragment f1 = this.fragment;
                int defaultFlag1 = MiroVanFragment.DEFAULT_FLAG;
                j_2.f(f1, "this$0");
                // Unlike actions 0 and 1, guardClick runs here only once a video is loaded.
                if (f1.video != null) {
                    j_2.e(view, "it");
                    DimensionUtils.guardClick(view);
                    // No follow action while actions are blocked or on the viewer's own video.
                    if (!(f1.video == null) && !f1.isActionBlocked() && f1.getViewModel().getCurrentUserId() != f1.video.getUserId())
                        if (f1.video.isFollowing()) {
                            KKVideoModel followedVideo = f1.video;
                            j_2.c(followedVideo);
                            if (!f1.isActionBlocked()) {
                                stringValue = f1.getString(R.string.unfollow_confirmation);
                                j_2.e(stringValue, "getString(R.string.unfollow_confirmation)");
                                UnfollowLaunchAction ok = new UnfollowLaunchAction(f1, followedVideo);
                                BaseFragment.showPopup2Options$default(f1, null, stringValue, null, null, ok, null, 45, null);
                            }
                        } else {
                            KKVideoModel kkvideoModel = f1.video;
                            j_2.c(kkvideoModel);
                            if (!f1.isActionBlocked()) {
                                MiroVanViewModel detailViewModel = f1.getViewModel();
                                Objects.requireNonNull(detailViewModel);
                                s_2.z(d_2.e(detailViewModel), null, 0, new FollowProfileTask(detailViewModel, kkvideoModel, null), 3, null);
                            }
                        }
                }
                break;
            default:
                final MiroVanFragment f2 = this.fragment;
                int defaultFlag2 = MiroVanFragment.DEFAULT_FLAG;
                j_2.f(f2, "this$0");
                if (f2.video != null) {
                    j_2.e(view, "it");
                    DimensionUtils.guardClick(view);
                    // A host activity is needed to show the dialog; without one the tap does
                    // nothing.
                    if (!(f2.video == null) && (fragmentActivity = f2.getActivity()) != null) {
                        int i01 = f2.getViewModel().getCurrentUserId();
                        KKVideoModel kkVideoModel = f2.video;
                        j_2.c(kkVideoModel);
                        // Opens only for another user's video, passing that user's id and name.
                        if (i01 != kkVideoModel.getUserId()) {
                            BaseViewModel viewModel1 = f2.getViewModel();
                            KKVideoModel kkVideoModel2 = f2.video;
                            j_2.c(kkVideoModel2);
                            int i = kkVideoModel2.getUserId();
                            KKVideoModel kkVideoModel3 = f2.video;
                            j_2.c(kkVideoModel3);
                            String stringValue2 = kkVideoModel3.getUserName();
                            viewModel1.openDialog(fragmentActivity, i, stringValue2);
                        }
                    }
                }
                break;

        }
    }
}
