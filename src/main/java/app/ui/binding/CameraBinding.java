/*
 * Carries the camera screen's views as handed in by its caller. The class has no inflate or bind,
 * so whoever builds it must look up and pass every view itself. Fields are public and final in
 * constructor order; the ConstraintLayout root is private and reachable only through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Views of R.layout.fragment_camera, as CameraFragment looks them up; the root is the layout's
 * ConstraintLayout.
 */
public final class CameraBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, unlike the public children.
     */
    private final ConstraintLayout rootView;
    /**
     * Constraint Group: setting its visibility applies to every view it references in the layout,
     * so one call shows or hides a set of views.
     */
    public final Group afterResultGroup;
    public final ImageButton btnAction;
    public final ImageButton btnFlash;
    public final ImageButton btnSwitchCamera;
    public final TextView btnTake;
    public final TextView btnTryAnother;
    public final ImageButton buttonClose;
    public final Group cameraModeGroup;
    public final View cropView;
    public final ImageView lastFrameImage;
    public final FrameLayout previewContainer;
    /**
     * Declared as a FrameLayout, not a ProgressBar; recordProgressView is the field of ProgressBar
     * type.
     */
    public final FrameLayout progressBar;
    public final FrameLayout progressView;
    public final ProgressBar recordProgressView;
    /**
     * Chronometer is a TextView that counts up from its base time once started.
     */
    public final Chronometer timeView;
    public final ConstraintLayout topBar;
    public final ConstraintLayout viewBottom;
    public final View viewMark;

    /**
     * Stores each argument unchecked, so the caller must keep the parameter order exactly. Several
     * neighbours share a type, such as the two FrameLayouts progressBar and progressView or the
     * two ConstraintLayouts topBar and viewBottom, so swapping them compiles but binds the wrong
     * view.
     */
    public CameraBinding(ConstraintLayout rootView, Group afterResultGroup, ImageButton btnAction,
                         ImageButton btnFlash, ImageButton btnSwitchCamera, TextView btnTake,
                         TextView btnTryAnother, ImageButton buttonClose, Group cameraModeGroup,
                         View cropView, ImageView lastFrameImage, FrameLayout previewContainer,
                         FrameLayout progressBar, FrameLayout progressView,
                         ProgressBar recordProgressView, Chronometer timeView, ConstraintLayout topBar,
                         ConstraintLayout viewBottom, View viewMark) {
        this.rootView = rootView;
        this.afterResultGroup = afterResultGroup;
        this.btnAction = btnAction;
        this.btnFlash = btnFlash;
        this.btnSwitchCamera = btnSwitchCamera;
        this.btnTake = btnTake;
        this.btnTryAnother = btnTryAnother;
        this.buttonClose = buttonClose;
        this.cameraModeGroup = cameraModeGroup;
        this.cropView = cropView;
        this.lastFrameImage = lastFrameImage;
        this.previewContainer = previewContainer;
        this.progressBar = progressBar;
        this.progressView = progressView;
        this.recordProgressView = recordProgressView;
        this.timeView = timeView;
        this.topBar = topBar;
        this.viewBottom = viewBottom;
        this.viewMark = viewMark;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
