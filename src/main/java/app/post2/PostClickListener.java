/*
 * Handles clicks on the post preview screen, with the kind chosen at construction selecting the
 * action. Kind 0 opens a full-screen viewer for the preview bitmap and also opens the effect
 * player for the draft media. The viewer's overlay gets a kind-2 listener of this class, so
 * tapping it closes that viewer through the dialog kept in the fragment's photoLoader. Kind 1
 * opens post creator options for the thumbnail when the fragment is hosted by a
 * PostCreationActivity.
 */
package app.post2;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.chat.media.ViewerHolderFactory;
import app.club.launch.BaseDrMaviViewModel;
import app.data.ViewerAdapters;
import app.login2.DimenUtils;
import app.login2.ViewExtensionsKt;
import app.post.selection.Media;
import app.ui.binding.FragmentPostPreviewBinding;

import app.viewer.ImageViewerDialog;
import app.viewer.builder.ImageViewerBuilder;
import app.viewer.dialog.ImageViewerWindow;
import bounds.CollectionIndexes;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.imageview.ShapeableImageView;
import com.mrkaz.imageviewer.TopImageViewer;

import java.io.File;

import sg.galreno.klive.screen.postscreen.PostCreationActivity;

public final class PostClickListener implements View.OnClickListener {

    /**
     * 0 previews and edits, 1 opens creator options, and any other value dismisses the open image
     * viewer.
     */
    public final int kind;

    public final PostPreviewFragment fragment;

    public PostClickListener(PostPreviewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final PostPreviewFragment sViewModel;
        switch (kind) {
            case 0: {
                sViewModel = fragment;
                int sUnusedFlag = PostPreviewFragment.UNUSED_FLAG;
                Intrinsics.checkNotNullParameter(sViewModel, "this$0");
                // The viewer is shown only when a bitmap exists; without one this step is skipped
                // and photoLoader keeps its previous value.
                if (sViewModel.originalBitmap != null) {
                    final TopImageViewer imageViewer = new TopImageViewer(sViewModel.getContext(), "", new PostClickListener(sViewModel, 2));
                    Context context = sViewModel.getContext();
                    ImageViewerBuilder builder = new ImageViewerBuilder<>(
                            CollectionIndexes.listOf(sViewModel.originalBitmap),
                            ViewerAdapters.MEDIA,
                            ViewerHolderFactory.DEFAULT
                    );
                    // The overlay is shown over the viewer, and the preview ImageView is given as
                    // the transition view.
                    builder.overlayView = imageViewer;
                    FragmentPostPreviewBinding binding = sViewModel.getBinding();
                    Intrinsics.checkNotNull(binding);
                    builder.transitionView = binding.imgPreview;
                    builder.overlayVisible = true;
                    ImageViewerDialog dialog = new ImageViewerDialog<>(context, builder);
                    if (!builder.images.isEmpty()) {
                        ImageViewerWindow holder = dialog.viewerHolder;
                        holder.animateOpen = true;
                        holder.dialog.show();
                    } else {
                        Log.w("Debug", "Images list cannot be empty! Viewer ignored.");
                    }
                    // The dialog is stored so a later default-kind click can dismiss it, and it is
                    // stored even when the list was empty and the dialog wasn't shown.
                    sViewModel.photoLoader = dialog;
                }
                // This runs after the viewer step on the same click, so a single tap can both show
                // the viewer and open the effect player.
                final Media media = sViewModel.draft;
                if (media != null) {
                    String path = DimenUtils.getPath(media.uri, sViewModel.getContext());
                    BaseDrMaviViewModel viewModel = sViewModel.getViewModel();
                    Context requireContext = sViewModel.requireContext();
                    // These Kotlin checks throw if the context or the resolved path is null,
                    // before navigation starts.
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    Intrinsics.checkNotNullExpressionValue(path, "path");
                    viewModel.getNavigator().openPostEffectPlayer(requireContext, path, media.inCropMode, media.isMuted, media.trimStartPosition, media.trimEndPosition, sViewModel.beautyConfig);
                }
                break;
            }
            case 1: {
                sViewModel = fragment;
                int sUnusedFlag = PostPreviewFragment.UNUSED_FLAG;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Calls throttleClick with its default arguments; the mask 3 marks the two
                // arguments after the view as defaulted.
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                File file = sViewModel.thumbnailFile;
                if (file != null) {
                    PostCreationActivity postCreationActivity = null;
                    FragmentActivity requireActivity = sViewModel.requireActivity();
                    // Nothing happens when the host activity is not a PostCreationActivity or no
                    // thumbnail file exists yet.
                    if (requireActivity instanceof PostCreationActivity) {
                        postCreationActivity = (PostCreationActivity) requireActivity;
                    }
                    if (postCreationActivity != null) {
                        postCreationActivity.getViewModel().getNavigator().openPostCreatorOptions(postCreationActivity, sViewModel.postOptions, file.getPath(), 1000);
                    }
                }
                break;
            }
            default: {
                sViewModel = fragment;
                int sUnusedFlag = PostPreviewFragment.UNUSED_FLAG;
                // Closes the viewer stored by a kind-0 click; with no stored dialog the click does
                // nothing.
                ImageViewerDialog<Object> dialog = sViewModel.photoLoader;
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }
                break;
            }
        }
    }
}
