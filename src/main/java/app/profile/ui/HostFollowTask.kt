/*
 * Runs as a no-argument callable that, for the dialog's user, starts either the unmute or the mute
 * action. The resulting LiveData goes to observeData with a numeric code, tied to the dialog's
 * view lifecycle. It reads userModel, isMuted, userId and slug from the dialog when invoked, so it
 * must run while the dialog's view exists.
 */
package app.profile.ui

import androidx.lifecycle.liveData
import app.profile.ui.LiveDataBinder.observeData
import app.profile.ui.ViewerHelper.requireViewModel

class HostFollowTask(val dialog: UserProfileDialog) : () -> Unit {
    override fun invoke() {
        // Does nothing until userModel is set. isMuted picks code 4, otherwise code 3.
        if (dialog.userModel == null) return
        if(dialog.isMuted){
            // The liveData builder runs its block only once the LiveData has an active observer,
            // so the request starts when observeData subscribes with the view lifecycle owner. It
            // is cancelled if that lifecycle ends first.
            observeData(
                dialog,
                4,
                liveData(
                    block = UnMuteUserAction(
                        requireViewModel(dialog, dialog.slug, "slug"),
                        dialog.userId,
                        dialog.slug
                    )
                ),
                dialog.viewLifecycleOwner
            )
        } else {
            observeData(
                dialog,
                3,
                liveData(
                    block = MuteUserAction(
                        requireViewModel(dialog, dialog.slug, "slug"),
                        dialog.userId,
                        dialog.slug
                    )
                ),
                dialog.viewLifecycleOwner
            )
        }
    }
}
