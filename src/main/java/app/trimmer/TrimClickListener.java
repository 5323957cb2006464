/*
 * Drives three buttons on the video edit screen, picked by the code given with the activity. Code
 * 0 checks that the trimmed span is at least 3000 and stops playback. It then either starts a
 * background export into a new cache file behind a progress dialog, or in preview mode returns the
 * source path, ready flag and trim bounds to the caller and finishes. Code 1 flips the player
 * between silent and full volume and swaps the button icon. Any other code defers to the
 * activity's back handling.
 */
package app.trimmer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import databinding.ActivityEditVideoBinding;

import java.io.File;

import app.login2.ViewExtensionsKt;
import app.video.player2.VideoController;
import util.DimensionUtils;
import toast.ToastFactory;

import sg.galreno.klive.screen.postscreen.trimmer.EditVideoActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.core.view.CompoundDrawableTextView;

public final class TrimClickListener implements View.OnClickListener {
    // 0: confirm the trim, 1: toggle mute, otherwise back
    public final int actionId;
    public final EditVideoActivity activity;

    public TrimClickListener(EditVideoActivity editVideoActivity, int i) {
        this.actionId = i;
        this.activity = editVideoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays false unless the trim span passes the length check, and only then does the confirm
        // path go on.
        boolean z = false;
        switch (this.actionId) {
            case 0:
                EditVideoActivity editVideoActivity = this.activity;
                Intrinsics.checkNotNullParameter(editVideoActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                DimensionUtils.preventDoubleClick(view);
                // The span is the clamped end minus seekTarget. For example, a start of 2000 and a
                // clamped end of 4500 give 2500, which is under 3000, so a toast is shown and
                // nothing else happens.
                if (editVideoActivity.getVideoController().getClampedEnd() - editVideoActivity.getVideoController().seekTarget < 3000) {
                    ((ToastFactory) ToastFactory.Companion.makeText(editVideoActivity.getApplicationContext(), editVideoActivity.getString(R.string.trim_duration_invalid), 0)).toast.show();
                } else {
                    z = true;
                }
                if (z) {
                    ActivityEditVideoBinding liveControlsBinding = editVideoActivity.binding;
                    if (liveControlsBinding != null) {
                        // Disabling the button keeps a second tap from starting another export;
                        // nothing in this method enables it again.
                        liveControlsBinding.btnNext.setClickable(false);
                        VideoController videoController = editVideoActivity.getVideoController();
                        // Cancels any pending runs of the controller posted on its handler, then
                        // pauses the video, so nothing keeps running while the output is produced.
                        videoController.handler.removeCallbacks(videoController);
                        videoController.videoView.pause();
                        if (!editVideoActivity.isPreviewMode()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(editVideoActivity.getCacheDir());
                            sb.append("/KLIV_VID_");
                            // The current time in milliseconds gives each export its own name in
                            // the cache dir, in the form KLIV_VID_<millis>.mp4.
                            sb.append(System.currentTimeMillis());
                            sb.append(".mp4");
                            editVideoActivity.outputFile = new File(sb.toString());
                            // Shows the activity's dialog with the synthesis label; the 4 marks
                            // the argument passed as null so that it takes its default.
                            BaseActivity.showDialogWithDefaults$default(editVideoActivity, true, editVideoActivity.getString(R.string.label_synthesis), null, 4, null);
                            File file = editVideoActivity.outputFile;
                            Intrinsics.checkNotNull(file);
                            // The export runs on a new plain thread so the UI thread is not
                            // blocked; outputFile was assigned just above, so the not-null check
                            // passes.
                            new Thread(new EditVideoActivity.VideoExportTask(editVideoActivity, file)).start();
                            return;
                        }
                        // In preview mode nothing is exported. If tempFile is null the click ends
                        // here, with playback paused and the next button left disabled.
                        File file2 = editVideoActivity.tempFile;
                        if (file2 != null) {
                            Intent intent = new Intent();
                            intent.putExtra("VIDEO_PATH", file2.getAbsolutePath());
                            // ENABLE_AUDIO carries the controller's ready flag as it stands, and
                            // the two trim extras carry seekTarget and the clamped end.
                            intent.putExtra("ENABLE_AUDIO", editVideoActivity.getVideoController().ready);
                            intent.putExtra("TRIM_START_POSITION", editVideoActivity.getVideoController().seekTarget);
                            intent.putExtra("TRIM_END_POSITION", editVideoActivity.getVideoController().getClampedEnd());
                            // -1 is Activity.RESULT_OK, so the caller receives the path and trim
                            // bounds as a successful result.
                            editVideoActivity.setResult(-1, intent);
                            editVideoActivity.finish();
                            return;
                        }
                        return;
                    }
                    // Reached when the binding was never set; this call throws, so the next line
                    // is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 1:
                EditVideoActivity editVideoActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(editVideoActivity3, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Passes a 500 window to throttleClick, unlike the other branches, which use
                // preventDoubleClick.
                ViewExtensionsKt.throttleClick(view, 500L, null, 2);
                // When ready is true this branch restores volume 1.0 on both channels and clears
                // the flag; the other branch sets volume 0 and sets the flag.
                if (editVideoActivity3.getVideoController().ready) {
                    VideoController videoController2 = editVideoActivity3.getVideoController();
                    MediaPlayer mediaPlayer = videoController2.mediaPlayer;
                    // With no media player yet, only the flag and the icon change.
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(1.0f, 1.0f);
                    }
                    videoController2.ready = false;
                    ActivityEditVideoBinding liveControlsBinding2 = editVideoActivity3.binding;
                    if (liveControlsBinding2 != null) {
                        liveControlsBinding2.btnVolumeToggle.setImageResource(R.drawable.ic_post_mute);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    // Sets the flag even when no player exists, so the icon and flag can differ
                    // from what the player later plays.
                    VideoController videoController3 = editVideoActivity3.getVideoController();
                    MediaPlayer mediaPlayer2 = videoController3.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.setVolume(0.0f, 0.0f);
                    }
                    videoController3.ready = true;
                    ActivityEditVideoBinding liveControlsBinding3 = editVideoActivity3.binding;
                    if (liveControlsBinding3 != null) {
                        liveControlsBinding3.btnVolumeToggle.setImageResource(R.drawable.ic_post_un_mute);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            default:
                // Any code other than 0 and 1 forwards the clicked view to the activity's back
                // handler.
                this.activity.onBackButtonClick(view);
                return;
        }
    }
}
