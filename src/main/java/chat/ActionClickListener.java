/*
 * Handles the two options of a features dialog: kind 0 chooses a photo and any other kind chooses
 * a video.
 */
package chat;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatMoreFeaturesDialog target;

    public ActionClickListener(final ChatMoreFeaturesDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final ChatMoreFeaturesDialog dialog = this.target;
                // The dialog is dismissed before the listener runs, allowing state loss so this
                // also works after state is saved; with no listener, dismissal is the only effect.
                dialog.dismissAllowingStateLoss();
                final MoreFeaturesListener listener = dialog.getListener();
                if (listener != null) {
                    listener.onSelectPhoto();
                }
                return;
            }
            default: {
                final ChatMoreFeaturesDialog dialog = this.target;
                dialog.dismissAllowingStateLoss();
                final MoreFeaturesListener listener2 = dialog.getListener();
                if (listener2 != null) {
                    listener2.onSelectVideo();
                }
                return;
            }
        }
    }
}
