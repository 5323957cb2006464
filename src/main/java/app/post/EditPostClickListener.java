/*
 * Handles taps on the post edit screen, with actionId picking one of four actions: submit after a
 * location permission check, show and load the video preview, hide the preview, or save the edited
 * text. Every value it uses, such as the binding, video path, original text, post id, address and
 * coordinates, is read from the activity at the moment of the tap, so the listener keeps no state
 * of its own. The save path checks the text locally first and only then asks the view model to
 * edit the post, observing the result under the activity's lifecycle.
 */
package app.post;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.knockknock.live.R;

import app.login2.ViewExtensionsKt;
import app.observers.ResultObserver;
import app.player.VideoPlayer;
import app.ui.binding.LiveControlsBinding;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.beliveplayer.view.BelivePlayerPreview;
import sg.galreno.klive.screen.postscreen.EditPostActivity;
import toast.ToastUtils;

public final class EditPostClickListener implements View.OnClickListener {
    // Selects which of the edit screen's buttons this listener serves.
    public final int actionId;
    /**
     * Owning screen; all UI and post data is read through it on each click rather than copied into
     * this listener.
     */
    public final EditPostActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                EditPostActivity activity = this.activity;
                LiveControlsBinding binding = activity.binding;
                // The title text's linksClickable flag acts as a gate: when it is false the tap is
                // ignored, with no permission request and no keyboard change.
                if (!((android.widget.TextView) binding.titleText).getLinksClickable()) {
                    return;
                } else {
                    // Asks for the location permission first; with it granted the action runs right away.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                        // 1368 is the request code passed back to the activity's permission result
                        // callback; in this branch the submit action is not invoked.
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1368);
                        try {
                            if (!activity.isFinishing()) {
                                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        // With the permission already held, the submit action is invoked directly
                        // on this tap, and the keyboard is then hidden the same way as in the
                        // request branch.
                        new EditPostSubmitAction(activity).invoke();
                        try {
                            if (!activity.isFinishing()) {
                                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                                return;
                            }
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                }
            }
            case 1: {
                EditPostActivity activity = this.activity;
                // The path is read on every tap, so a path changed in the activity between taps is
                // the one that gets loaded.
                String videoPath = activity.videoPath;
                LiveControlsBinding binding2 = activity.binding;
                // The preview is shown and attached to the player before the
                // video path is set as its data source.
                binding2.videoPreview.setVisibility(View.VISIBLE);
                VideoPlayer videoPlayer = activity.getVideoPlayer();
                LiveControlsBinding binding3 = activity.binding;
                BelivePlayerPreview belivePlayerPreview = (BelivePlayerPreview) binding3.videoPreview;
                videoPlayer.attachView(belivePlayerPreview, false, false);
                activity.getVideoPlayer().setDataSource(videoPath);
                LiveControlsBinding binding4 = activity.binding;
                ((BelivePlayerPreview) binding4.videoPreview).setResizeMode(0);
                return;
            }
            case 2: {
                EditPostActivity activity = this.activity;
                activity.hidePreview();
                return;
            }
            default: {
                EditPostActivity activity = this.activity;
                // Runs before any check, so a tap that is then rejected for empty or unchanged
                // text still goes through it.
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                LiveControlsBinding binding5 = activity.binding;
                // Only an empty string is rejected here; text of only spaces has a length above
                // zero and goes on to the change check.
                if (((android.widget.TextView) binding5.inputField).getText().toString().length() == 0) {
                    String string = activity.getString(R.string.require_post_data);
                    ToastUtils.showToast$default(activity, string, 0, false, 6);
                    return;
                } else {
                    LiveControlsBinding binding6 = activity.binding;
                    // Intrinsics.areEqual is Kotlin's null-safe equality, so if originalText is
                    // null it never matches the text and the edit request is sent.
                    if (Intrinsics.areEqual(((android.widget.TextView) binding6.inputField).getText().toString(), activity.originalText)) {
                        String string2 = activity.getString(R.string.post_data_no_changed);
                        ToastUtils.showToast$default(activity, string2, 0, false, 6);
                        return;
                    }
                    PostViewModel postViewModel = activity.getViewModel();
                    int intValue = activity.getPostId();
                    LiveControlsBinding binding7 = activity.binding;
                    String quote = ((android.widget.TextView) binding7.inputField).getText().toString();
                    String address = activity.address;
                    double latitude = activity.latitude;
                    double longitude = activity.longitude;
                    // The request carries the post id, the new text and the activity's current
                    // address and coordinates; its result is observed with the activity as
                    // lifecycle owner and handled by ResultObserver.
                    postViewModel.editPost(intValue, quote, address, latitude, longitude).observe(activity, new ResultObserver(activity));
                    return;
                }
            }
        }
    }

    /**
     * Both fields are final, so the branch chosen by actionId is fixed for this instance's whole
     * life.
     */
    public EditPostClickListener(EditPostActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
}
