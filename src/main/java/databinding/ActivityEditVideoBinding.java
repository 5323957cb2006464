/*
 * Binds the trimmer screen's views once, so the activity can reach them through public final
 * fields. inflate inflates activity_edit_video with no parent, and the constructor casts the root
 * and finds each child by id. This gives the preview container and VideoView, the frame
 * RecyclerView, the three time labels, and the progress and crop marker views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.knockknock.live.R;

/** View binding of activity_edit_video: the video trimmer's preview, frame strip and crop handles. */
public final class ActivityEditVideoBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView btnBack;
    public final TextView btnNext;
    public final ImageView btnVolumeToggle;
    public final FrameLayout previewContainer;
    public final VideoView previewView;
    public final TextView txtCurrentTime;
    public final TextView txtDuration;
    public final TextView txtEndTime;
    public final RecyclerView rcvFrames;
    public final View viewVideoProgress;
    public final View viewCropStart;
    public final View viewCropEnd;
    public final View viewCropSelection;

    private ActivityEditVideoBinding(View view) {
        // This cast throws ClassCastException unless the layout's root element is a
        // ConstraintLayout.
        root = (ConstraintLayout) view;
        // Each lookup searches the whole inflated tree. An id the layout lacks leaves its field
        // null, and no error is raised here.
        btnBack = view.findViewById(R.id.btnBack);
        btnNext = view.findViewById(R.id.btnNext);
        btnVolumeToggle = view.findViewById(R.id.btnVolumeToggle);
        previewContainer = view.findViewById(R.id.previewContainer);
        previewView = view.findViewById(R.id.previewView);
        txtCurrentTime = view.findViewById(R.id.txtCurrentTime);
        txtDuration = view.findViewById(R.id.txtDuration);
        txtEndTime = view.findViewById(R.id.txtEndTime);
        rcvFrames = view.findViewById(R.id.rcvFrames);
        viewVideoProgress = view.findViewById(R.id.viewVideoProgress);
        viewCropStart = view.findViewById(R.id.viewCropStart);
        viewCropEnd = view.findViewById(R.id.viewCropEnd);
        viewCropSelection = view.findViewById(R.id.viewCropSelection);
    }

    public static ActivityEditVideoBinding inflate(LayoutInflater inflater) {
        // With a null parent nothing is attached, and the root's own layout_ attributes get no
        // parent params to become. The caller places getRoot() itself.
        return new ActivityEditVideoBinding(inflater.inflate(R.layout.activity_edit_video, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
