/*
 * Drives the "back" and "next" buttons of a multi-step post creation screen, where "next" does
 * different work depending on the activity's currentStep. Step 0 sends a text-only post built from
 * the quote fragment; the media step checks the selected item and either opens the video editor or
 * crops the image; the edit step drops earlier preview choices and captures the filtered image or
 * video frame; the preview step uploads a rendered video or builds an image post with an optional
 * preview file. The steps are tested in the order 0, mediaStep, editStep, previewStep, and
 * refreshState runs after every "next" tap whichever branch ran.
 */
package app.post;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.knockknock.live.R;

import app.club.launch.BaseDrMaviViewModel;
import app.login2.DimenUtils;
import app.observers.ResultObserver;
import app.post.selection.Media;
import app.post.selection.MediaPickerFragment;
import app.post2.PostPreviewFragment;
import app.postscreen.listeners.CreatorOption;
import app.ui.binding.StreamControlsBinding;
import app.ui.binding.MediaPickerBinding;
import app.ui.binding.FragmentPostPreviewBinding;
import crop.CropCallback;
import crop.CropStartListener;
import crop.CropTask;
import app.util.ContextUtils;
import app.login2.CoroutineLauncher;
import media.MediaSource;
import post.quote.PostQuoteFragment;
import postfilter.BeautyEffectRenderer;
import postfilter.ExportBitmapHandler;
import postfilter.PostFilterFragment;
import postfilter.PreviewBitmapHandler;
import postfilter.RenderVideoJob;
import sg.galreno.klive.customizedView.cropImageView.CropLayout;
import sg.galreno.klive.screen.analytics.ResultHandler;
import sg.galreno.klive.screen.postscreen.PostCreationActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.BeautyConfig;
import sg.galreno.lib.streaming.model.request.PostCreatePostRequestModel;
import text.StringChecks;
import toast.ToastUtils;
import util.DimensionUtils;
import videosource.VideoPlayerSource;

import java.io.File;

public final class PostCreationClickListener implements View.OnClickListener {
    // 0 is the back button; any other value is the "next" button of the current step.
    public final int actionId;
    /**
     * Owning screen; the quote, picker, filter and preview fragments are all reached through it at
     * click time.
     */
    public final PostCreationActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                PostCreationActivity activity = this.activity;
                // The click is debounced before going back, just as for the "next" button.
                DimensionUtils.debounceClick$default(view);
                activity.onBackPressed();
                return;
            default:
                PostCreationActivity creationActivity = this.activity;
                DimensionUtils.debounceClick$default(view);
                // If two step fields share a value, the earlier test wins; a step matching none of
                // them skips straight to refreshState.
                int currentStep = creationActivity.currentStep;
                if (currentStep == 0) {
                    PostQuoteFragment quoteFragment = creationActivity.getQuoteFragment();
                    StreamControlsBinding liveRoomBinding = quoteFragment.binding;
                    // The quote is taken from the quote fragment's primaryButton view text, with
                    // no emptiness check before the request is built.
                    String quote = ((android.widget.TextView) liveRoomBinding.primaryButton).getText().toString();
                    // Compared with the image post built at the preview step, this request passes
                    // 0 instead of 1 as its fifth argument, no files, and zeros for the last three
                    // arguments, which there carry audience, broadcast and price.
                    PostCreatePostRequestModel postCreatePostRequestModel = new PostCreatePostRequestModel("", 0.0, 0.0, quote, 0, false, null, null, null, null, 0, 0, 0);
                    PostViewModel postViewModel = quoteFragment.getPostViewModel();
                    // The coroutine's result is observed with the quote fragment as lifecycle
                    // owner and handled by ResultObserver.
                    CoroutineLauncher.<app.result.Result<sg.galreno.lib.streaming.model.UserPostModel>>launch$default(null, 0L, (scope, continuation) -> new CreatePostCoroutine(postViewModel, postCreatePostRequestModel).invoke(scope, continuation), 3).observe(quoteFragment, new ResultObserver(quoteFragment));
                } else {
                    int mediaStep = creationActivity.mediaStep;
                    // This flag is reused at the preview step for the blank censor path test; the
                    // two uses sit in separate step branches, so they never meet on one click.
                    boolean matches = false;
                    if (currentStep == mediaStep) {
                        MediaPickerFragment mediaPickerFragment = creationActivity.getMediaPickerFragment();
                        // Without a selection only a toast is shown; no loading dialog appears and
                        // nothing is started.
                        if (mediaPickerFragment.selectedItem == null) {
                            String string = mediaPickerFragment.getString(R.string.no_data);
                            ToastUtils.showToastInFragment$default(mediaPickerFragment, string, 0, false, 6);
                        } else {
                            FragmentActivity requireActivity = mediaPickerFragment.requireActivity();
                            PostCreationActivity postCreationActivity = requireActivity instanceof PostCreationActivity ? (PostCreationActivity) requireActivity : null;
                            if (postCreationActivity != null) {
                                // The loading dialog is shown before the media type is known, so
                                // it appears for images, for videos and for videos that then fail
                                // the limits below.
                                BaseActivity.showDialogWithDefaults$default(postCreationActivity, false, null, null, 7, null);
                            }
                            Media media = mediaPickerFragment.selectedItem;
                            if (media != null && media.isVideo) {
                                matches = true;
                            }
                            if (matches) {
                                Media media2 = mediaPickerFragment.selectedItem;
                                if (media2 != null) {
                                    // The player is paused before the limits are checked, so a
                                    // rejected video also stops playing.
                                    mediaPickerFragment.pausePlayer();
                                    // Videos are limited to one hour and 3000 MB.
                                    if (media2.duration > 3600000L) {
                                        FragmentActivity requireActivity2 = mediaPickerFragment.requireActivity();
                                        PostCreationActivity postCreationActivity2 = requireActivity2 instanceof PostCreationActivity ? (PostCreationActivity) requireActivity2 : null;
                                        if (postCreationActivity2 != null) {
                                            String string2 = mediaPickerFragment.getString(R.string.msg_reach_video_max_duration, ContextUtils.INSTANCE.formatHoursMinutesSeconds(3600000L));
                                            postCreationActivity2.showError(new Exception(string2));
                                        }
                                    } else if (new File(DimenUtils.getPathFromUri(media2.uri, mediaPickerFragment.getContext())).length() / 1024 / 1024.0f > 3000.0f) {
                                        FragmentActivity requireActivity3 = mediaPickerFragment.requireActivity();
                                        PostCreationActivity postCreationActivity3 = requireActivity3 instanceof PostCreationActivity ? (PostCreationActivity) requireActivity3 : null;
                                        if (postCreationActivity3 != null) {
                                            String string3 = mediaPickerFragment.getString(R.string.msg_reach_video_max_size, 3000);
                                            postCreationActivity3.showError(new Exception(string3));
                                        }
                                    } else {
                                        // The media's crop mode is the opposite of the picker's
                                        // fullScale flag, while fullScale itself is passed on to
                                        // the video editor.
                                        media2.inCropMode = !mediaPickerFragment.fullScale;
                                        FragmentActivity requireActivity4 = mediaPickerFragment.requireActivity();
                                        PostCreationActivity postCreationActivity4 = requireActivity4 instanceof PostCreationActivity ? (PostCreationActivity) requireActivity4 : null;
                                        if (postCreationActivity4 != null) {
                                            // prepareForUpload runs on the activity before the
                                            // video editor is opened.
                                            postCreationActivity4.prepareForUpload();
                                            BaseDrMaviViewModel baseViewModel = postCreationActivity4.getBaseViewModel();
                                            Uri uri = media2.uri;
                                            boolean fullScale = postCreationActivity4.getMediaPickerFragment().fullScale;
                                            baseViewModel.getNavigator().openEditVideo(postCreationActivity4, uri, fullScale, true);
                                        }
                                    }
                                }
                            } else {
                                MediaPickerBinding mediaPickerBinding = mediaPickerFragment.binding;
                                CropLayout cropLayout = mediaPickerBinding.imgPreview;
                                RectF cropRect = cropLayout.getCropRect();
                                // With no crop rectangle, every registered crop listener gets
                                // onError2 with a NullPointerException and no crop starts.
                                if (cropRect == null) {
                                    for (CropCallback cropCallback : cropLayout.getListeners()) {
                                        cropCallback.onError2(new NullPointerException());
                                    }
                                } else {
                                    Drawable drawable = cropLayout.getImageView().getDrawable();
                                    BitmapDrawable bitmapDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
                                    // Only a BitmapDrawable yields a bitmap; any other drawable,
                                    // or none, takes the same error path as a missing crop
                                    // rectangle.
                                    Bitmap bitmap = bitmapDrawable == null ? null : bitmapDrawable.getBitmap();
                                    if (bitmap == null) {
                                        for (CropCallback cropCallback2 : cropLayout.getListeners()) {
                                            cropCallback2.onError2(new NullPointerException());
                                        }
                                    } else {
                                        cropLayout.getImageView().requestLayout();
                                        View imageView = cropLayout.getImageView();
                                        // Crops once the image view has been laid out.
                                        if (!imageView.isLaidOut() || imageView.isLayoutRequested()) {
                                            // CropStartListener is given the bitmap and crop
                                            // rectangle so the crop can begin from the layout
                                            // callback instead of here.
                                            imageView.addOnLayoutChangeListener(new CropStartListener(cropLayout, bitmap, cropRect));
                                        } else {
                                            Looper mainLooper = Looper.getMainLooper();
                                            Handler handler = new Handler(mainLooper);
                                            // The hit rect is read here on the calling thread.
                                            // CropTask then runs on a new thread with a
                                            // Handler on the main looper.
                                            Rect rect = new Rect();
                                            cropLayout.getImageView().getHitRect(rect);
                                            // Kotlin's thread helper starts the task at once as a
                                            // non-daemon thread with the default name; a priority
                                            // of -1 leaves the thread's priority unchanged.
                                            kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new CropTask(bitmap, rect, cropRect, handler, cropLayout));
                                        }
                                    }
                                }
                            }
                        }
                    } else if (currentStep == creationActivity.editStep) {
                        PostPreviewFragment postPreviewFragment = creationActivity.getPostPreviewFragment();
                        // Censored preview and overlay files from an earlier visit are deleted and
                        // the options replaced with a fresh CreatorOption, so choices made before
                        // on the preview step do not carry over.
                        String censorPath = postPreviewFragment.postOptions.previewCensorFilePath;
                        if (censorPath != null) {
                            new File(censorPath).delete();
                        }
                        String overlayPath = postPreviewFragment.postOptions.previewCensorOverlayFilePath;
                        if (overlayPath != null) {
                            new File(overlayPath).delete();
                        }
                        postPreviewFragment.postOptions = new CreatorOption();
                        PostFilterFragment postFilterFragment = creationActivity.getPostFilterFragment();
                        // A bitmap in the filter fragment takes precedence: its filtered frame is
                        // captured into PreviewBitmapHandler behind a loading dialog, and the
                        // video branch runs only when the bitmap is null.
                        if (postFilterFragment.bitmap != null) {
                            FragmentActivity fragmentActivity = postFilterFragment.getActivity();
                            PostCreationActivity postCreationActivity5 = fragmentActivity instanceof PostCreationActivity ? (PostCreationActivity) fragmentActivity : null;
                            if (postCreationActivity5 != null) {
                                BaseActivity.showDialogWithDefaults$default(postCreationActivity5, false, null, null, 7, null);
                            }
                            BeautyEffectRenderer beautyEffectRenderer = postFilterFragment.filterRenderer;
                            if (beautyEffectRenderer != null) {
                                beautyEffectRenderer.captureFrame(new PreviewBitmapHandler(beautyEffectRenderer));
                            }
                        } else if (postFilterFragment.mediaInfo != null) {
                            BeautyEffectRenderer beautyEffectRenderer2 = postFilterFragment.filterRenderer;
                            if (beautyEffectRenderer2 != null) {
                                beautyEffectRenderer2.pauseMedia();
                            }
                            BeautyEffectRenderer beautyEffectRenderer3 = postFilterFragment.filterRenderer;
                            if (beautyEffectRenderer3 != null) {
                                Media media3 = postFilterFragment.mediaInfo;
                                // The trim start falls back to 0 without media info; the seek
                                // applies only when the renderer's source is a VideoPlayerSource.
                                int trimStart = media3 == null ? 0 : media3.trimStartPosition;
                                Object mediaSource = beautyEffectRenderer3.mediaSource;
                                VideoPlayerSource videoPlayerSource = mediaSource instanceof VideoPlayerSource ? (VideoPlayerSource) mediaSource : null;
                                if (videoPlayerSource != null) {
                                    videoPlayerSource.seekTo(trimStart, false);
                                }
                            }
                            BeautyEffectRenderer beautyEffectRenderer4 = postFilterFragment.filterRenderer;
                            if (beautyEffectRenderer4 != null) {
                                // The frame is captured for export after the pause and seek, so it
                                // is taken at the trim start.
                                beautyEffectRenderer4.captureFrame(new ExportBitmapHandler(beautyEffectRenderer4));
                            }
                            BeautyConfig beautyConfig = postFilterFragment.defaultBeautyConfig;
                            if (beautyConfig != null) {
                                BeautyEffectRenderer beautyEffectRenderer5 = postFilterFragment.filterRenderer;
                                if (beautyEffectRenderer5 != null) {
                                    BeautyConfig beautyConfig2 = beautyEffectRenderer5.beautyConfig;
                                    boolean configChanged = false;
                                    // Counts as changed only when the renderer has a config and it
                                    // differs from the saved baseline; a null renderer config
                                    // counts as unchanged.
                                    if (!(beautyConfig2 == null || beautyConfig.equal(beautyConfig2))) {
                                        configChanged = true;
                                    }
                                    // A changed beauty config makes the last rendered video stale.
                                    if (configChanged) {
                                        FragmentActivity fragmentActivity2 = postFilterFragment.getActivity();
                                        PostCreationActivity postCreationActivity6 = fragmentActivity2 instanceof PostCreationActivity ? (PostCreationActivity) fragmentActivity2 : null;
                                        if (postCreationActivity6 != null) {
                                            PostPreviewFragment postPreviewFragment2 = postCreationActivity6.getPostPreviewFragment();
                                            File file = postPreviewFragment2.videoFile;
                                            if (file != null) {
                                                file.delete();
                                            }
                                            // Clearing videoFile makes the preview step find no
                                            // file and render the video again through
                                            // RenderVideoJob instead of uploading the stale one.
                                            postPreviewFragment2.videoFile = null;
                                        }
                                    }
                                }
                            }
                            BeautyEffectRenderer beautyEffectRenderer6 = postFilterFragment.filterRenderer;
                            BeautyConfig currentConfig = beautyEffectRenderer6 == null ? null : beautyEffectRenderer6.beautyConfig;
                            // The config in use now is cloned as the new baseline for the next
                            // visit; if the renderer or its config is null, the baseline becomes
                            // null and that next comparison is skipped.
                            postFilterFragment.defaultBeautyConfig = currentConfig == null ? null : currentConfig.clone();
                        }
                    } else if (currentStep == creationActivity.previewStep) {
                        PostPreviewFragment postPreviewFragment3 = creationActivity.getPostPreviewFragment();
                        Bitmap originalBitmap = postPreviewFragment3.originalBitmap;
                        // With no original bitmap the video path is taken, and only when a draft
                        // exists; without a draft this click does nothing here beyond
                        // refreshState.
                        if (originalBitmap == null) {
                            if (postPreviewFragment3.draft != null) {
                                File file2 = postPreviewFragment3.videoFile;
                                // A rendered video that still exists on disk is uploaded at once;
                                // otherwise rendering is started first in the filter fragment's
                                // lifecycle scope, which is cancelled when that fragment is
                                // destroyed.
                                if (file2 != null && file2.exists()) {
                                    File file3 = postPreviewFragment3.videoFile;
                                    String path = file3.getPath();
                                    postPreviewFragment3.startUpload(path);
                                } else {
                                    FragmentActivity fragmentActivity3 = postPreviewFragment3.getActivity();
                                    PostCreationActivity postCreationActivity7 = fragmentActivity3 instanceof PostCreationActivity ? (PostCreationActivity) fragmentActivity3 : null;
                                    if (postCreationActivity7 != null) {
                                        // Only a failure to launch the coroutine is caught here;
                                        // errors thrown later inside RenderVideoJob do not reach
                                        // this block.
                                        try {
                                            PostFilterFragment postFilterFragment2 = postCreationActivity7.getPostFilterFragment();
                                            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(postFilterFragment2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new RenderVideoJob(postFilterFragment2).run(continuation));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            String string4 = postCreationActivity7.getString(R.string.please_try_again_now);
                                            ToastUtils.showToast$default(postCreationActivity7, string4, 0, false, 6);
                                        }
                                    }
                                }
                            }
                        } else {
                            CreatorOption creatorOption = postPreviewFragment3.postOptions;
                            File previewFile = null;
                            // A preview file is attached only when the price is above 0: with a
                            // null or blank censor path the original bitmap is saved as the
                            // preview, otherwise the censored file is used. For example, price 50
                            // with censor path "" saves the bitmap; price 0 sends no preview file.
                            if (creatorOption.price > 0) {
                                String censorPath2 = creatorOption.previewCensorFilePath;
                                if (censorPath2 == null || StringChecks.isBlank(censorPath2)) {
                                    matches = true;
                                }
                                if (matches) {
                                    previewFile = DimenUtils.saveBitmapToFile(postPreviewFragment3.requireContext(), originalBitmap);
                                } else {
                                    String censorPath3 = postPreviewFragment3.postOptions.previewCensorFilePath;
                                    if (censorPath3 != null) {
                                        previewFile = new File(censorPath3);
                                    }
                                }
                            }
                            FragmentPostPreviewBinding postPreviewBinding = postPreviewFragment3.getBinding();
                            String content = postPreviewBinding.edtCaption.getText().toString();
                            // The original bitmap is saved again here as the main file, separately
                            // from any preview copy above, so a priced post without a censor file
                            // writes the bitmap twice.
                            File saveBitmapToFile = DimenUtils.saveBitmapToFile(postPreviewFragment3.getContext(), originalBitmap);
                            CreatorOption creatorOption2 = postPreviewFragment3.postOptions;
                            int audienceOption = creatorOption2.audienceOption;
                            int broadcastOption = creatorOption2.broadcastOption;
                            int price = creatorOption2.price;
                            PostCreatePostRequestModel postCreatePostRequestModel2 = new PostCreatePostRequestModel("", 0.0, 0.0, content, 1, false, saveBitmapToFile, null, previewFile, null, audienceOption, broadcastOption, price);
                            PostViewModel viewModel = postPreviewFragment3.getViewModel();
                            // Uses the same launcher as the text-only post, but the result goes to
                            // ResultHandler, which is also given the request model.
                            CoroutineLauncher.<app.result.Result<sg.galreno.lib.streaming.model.UserPostModel>>launch$default(null, 0L, (scope, continuation) -> new CreatePostCoroutine(viewModel, postCreatePostRequestModel2).invoke(scope, continuation), 3).observe(postPreviewFragment3, new ResultHandler(postPreviewFragment3, postCreatePostRequestModel2));
                        }
                    }
                }
                // Runs right after the work of the step is started, not when that work completes,
                // and also after taps that only showed a toast.
                creationActivity.refreshState();
                return;
        }
    }

    /**
     * Both fields are final, so this instance always acts as the same button.
     */
    public PostCreationClickListener(PostCreationActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
}
