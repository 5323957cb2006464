/*
 * Routes the post effect player's buttons to playback changes on PostEffectPlayerActivity. Play
 * restarts the media and hides the clicked view, pause shows the play button and pauses, and any
 * other action closes the screen. The renderer is read at click time and may be null.
 */
package app.postplayer.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.login2.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import postfilter.BeautyEffectRenderer;

import sg.galreno.klive.screen.postscreen.effectPlayer.PostEffectPlayerActivity;

public final class PostEffectClickListener implements View.OnClickListener {
    /**
     * 0 is play, 1 is pause, and any other value closes the activity.
     */
    public final int action;
    public final PostEffectPlayerActivity activity;

    public PostEffectClickListener(PostEffectPlayerActivity postEffectPlayerActivity, int action) {
        this.action = action;
        this.activity = postEffectPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PostEffectPlayerActivity postEffectPlayerActivity = this.activity;
        switch (action) {
            case 0:
                int playTag = PostEffectPlayerActivity.tag;
                Intrinsics.checkNotNullParameter(postEffectPlayerActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The $default call with mask 3 leaves the first two parameters, passed as the 0L
                // and null placeholders, to their declared defaults.
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                // Hides the clicked view itself and then restarts playback; with no renderer only
                // the visibility changes.
                ViewExtensionsKt.gone(view);
                BeautyEffectRenderer beautyEffectRenderer = postEffectPlayerActivity.renderer;
                if (beautyEffectRenderer != null) {
                    beautyEffectRenderer.restartMedia();
                    return;
                }
                return;
            case 1:
                int pauseTag = PostEffectPlayerActivity.tag;
                Intrinsics.checkNotNullParameter(postEffectPlayerActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.throttleClick$default(view, 0L, null, 3);
                ImageView btnPlay = (ImageView) postEffectPlayerActivity.binding.btnPlay;
                Intrinsics.checkNotNullExpressionValue(btnPlay, "binding.btnPlay");
                // Showing btnPlay gives the user a way to resume; pausing is skipped when no
                // renderer exists, but the button still appears.
                ViewExtensionsKt.visible(btnPlay);
                BeautyEffectRenderer beautyEffectRenderer2 = postEffectPlayerActivity.renderer;
                if (beautyEffectRenderer2 != null) {
                    beautyEffectRenderer2.pauseMedia();
                    return;
                }
                return;
            default:
                Activity closingActivity = postEffectPlayerActivity;
                int closeTag = PostEffectPlayerActivity.tag;
                Intrinsics.checkNotNullParameter(closingActivity, "this$0");
                // Any action other than 0 and 1 ends up here and closes the screen.
                closingActivity.finish();
                return;
        }
    }
}
