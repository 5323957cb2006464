/*
 * Handles taps in the media picker for its fragment, with kind choosing the action. Kind 0 asks
 * for storage permission inside a coroutine, 1 toggles the image and video preview scaling, 2
 * plays the selected item, 3 pauses the player, and any other kind shows the camera. The toggle
 * shares the fragment's fullScale flag between the image branch, which sets it, and the video
 * branch, which reads and flips it.
 */
package app.post.selection;

import android.view.View;
import android.widget.FrameLayout;

import app.animation.TransformController;
import zoom.ZoomLevel;
import app.ui.binding.MediaPickerBinding;

import sg.galreno.beliveplayer.view.BelivePlayerPreview;
import sg.galreno.klive.customizedView.cropImageView.CropLayout;
import util.DimensionUtils;

/**
 * Click handler for the media picker preview; {@code kind} selects the action.
 */
public final class PreviewClickListener implements View.OnClickListener {

    public final int kind;
    public final MediaPickerFragment owner;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // Launched in the fragment's lifecycle scope, so the permission request is
                // cancelled along with the fragment's lifecycle.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(owner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> {
                    StoragePermissionContinuationKt.requestStoragePermission(owner);
                    return kotlin.Unit.INSTANCE;
                });
                return;
            }
            case 1: { // toggles the preview between fit and center scaling
                CropLayout.ScaleType fit = CropLayout.ScaleType.FIT;
                MediaPickerBinding binding = owner.binding;
                View imgPreview = (CropLayout) binding.imgPreview;
                if (imgPreview.getVisibility() == View.VISIBLE) {
                    CropLayout cropLayout = (CropLayout) owner.binding.imgPreview;
                    float scaleX = cropLayout.getImageView().getScaleX();
                    CropLayout.ScaleType scaleType;
                    // Both scale axes are compared to the default zoom within 1e-6 because float
                    // equality is unreliable. At the default, the transform is reset and CENTER is
                    // chosen; otherwise it is reset, scaled to the default and FIT is chosen.
                    if (!(Math.abs(scaleX - ZoomLevel.Defaults.scale) > 1e-06)
                            && !(Math.abs(cropLayout.getImageView().getScaleY() - ZoomLevel.Defaults.scale) > 1e-06)) {
                        TransformController controller = cropLayout.getController();
                        if (controller != null) {
                            controller.getTransformation().reset();
                            controller.update();
                        }
                        scaleType = CropLayout.ScaleType.CENTER;
                    } else {
                        TransformController controller = cropLayout.getController();
                        if (controller != null) {
                            controller.getTransformation().reset();
                            controller.getTransformation().scaleTo(ZoomLevel.Defaults.scale);
                            controller.update();
                        }
                        scaleType = fit;
                    }
                    // The chosen scale type only feeds this flag: true after FIT, false after
                    // CENTER.
                    owner.fullScale = scaleType == fit;
                }
                View viewVideo = (FrameLayout) owner.binding.viewVideo;
                if (viewVideo.getVisibility() == View.VISIBLE) {
                    ((BelivePlayerPreview) owner.binding.videoPreview).setResizeMode(owner.fullScale ? 4 : 0);
                    owner.fullScale ^= true;
                }
                return;
            }
            case 2: {
                DimensionUtils.debounce(v);
                Media media = owner.selectedItem;
                // With nothing selected, the tap does nothing beyond the debounce.
                if (media != null) {
                    owner.playVideo(media.uri);
                }
                return;
            }
            case 3: {
                DimensionUtils.debounce(v);
                owner.pausePlayer();
                return;
            }
            default: {
                DimensionUtils.debounce(v);
                owner.showCamera();
                return;
            }
        }
    }

    public PreviewClickListener(MediaPickerFragment owner, int kind) {
        this.kind = kind; this.owner = owner;
    }
}
