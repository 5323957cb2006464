/*
 * Observes post upload states for the preview fragment and routes each state to a UI action.
 * Completion hides the host activity's loading indicator, and errors and cancellations show
 * toasts. Progress is forwarded together with three values captured when the observer was built.
 * Idle states cause no action.
 */
package app.post2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.post.PostUploadState;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.klive.screen.postscreen.PostCreationActivity;

public final class PostStateObserver implements Observer {

    public final PostPreviewFragment fragment;

    public final double latitude;

    public final double longitude;

    public final double altitude;

    /**
     * The three values are stored in order as latitude, longitude and altitude, and are passed
     * back in that order to the progress update.
     */
    public PostStateObserver(PostPreviewFragment fragment, double param, double lat, double lng) {
        this.fragment = fragment;
        this.latitude = param;
        this.longitude = lat;
        this.altitude = lng;
    }


    @Override
    public final void onChanged(Object object) {
        PostPreviewFragment sViewModel = fragment;
        double param = latitude;
        double lat = longitude;
        double lng = altitude;
        PostUploadState postState = (PostUploadState) object;
        Intrinsics.checkNotNullParameter(sViewModel, "this$0");
        if (postState instanceof PostUploadState.Completed) {
            FragmentActivity requireActivity = sViewModel.requireActivity();
            PostCreationActivity postCreationActivity = null;
            // The loading indicator is hidden only when the host is a PostCreationActivity; other
            // hosts see no change.
            if (requireActivity instanceof PostCreationActivity) {
                postCreationActivity = (PostCreationActivity) requireActivity;
            }
            if (postCreationActivity != null) {
                postCreationActivity.showLoading(false);
            }
        } else if (postState instanceof PostUploadState.Error) {
            PresignErrorToastContinuationKt.showPresignErrorToast(sViewModel, postState);
        } else if (postState instanceof PostUploadState.Cancelled) {
            // A cancelled upload is shown as a network error toast.
            NetworkErrorToastContinuationKt.showNetworkErrorToast(sViewModel);
        } else if (postState instanceof PostUploadState.Progress) {
            UploadProgressContinuationKt.updateUploadProgress(param, (PostUploadState.Progress) postState, lat, lng);
        } else {
            boolean z = postState instanceof PostUploadState.Idle;
        }
    }
}
