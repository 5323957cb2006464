package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

import sg.galreno.beliveplayer.view.BelivePlayerPreview;
import sg.galreno.klive.customizedView.cropImageView.CropLayout;

/**
 * Views of the media picker (R.layout.fragment_media_picker): the crop preview for photos, the
 * video preview, and the grid of the gallery's photos and videos.
 */
public final class MediaPickerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView btnFolder;
    public final ImageView btnCamera;
    public final ImageView btnPlay;
    public final ImageView btnScaleChange;
    public final CropLayout imgPreview;
    public final RecyclerView rcvMedia;
    public final BelivePlayerPreview videoPreview;
    public final View viewMark;
    public final FrameLayout viewVideo;

    private MediaPickerBinding(View view) {
        root = (ConstraintLayout) view;
        btnFolder = view.findViewById(R.id.btnFolder);
        btnCamera = view.findViewById(R.id.btnCamera);
        btnPlay = view.findViewById(R.id.btnPlay);
        btnScaleChange = view.findViewById(R.id.btnScaleChange);
        imgPreview = view.findViewById(R.id.imgPreview);
        rcvMedia = view.findViewById(R.id.rcvMedia);
        videoPreview = view.findViewById(R.id.videoPreview);
        viewMark = view.findViewById(R.id.viewMark);
        viewVideo = view.findViewById(R.id.viewVideo);
    }

    public static MediaPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_media_picker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new MediaPickerBinding(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
