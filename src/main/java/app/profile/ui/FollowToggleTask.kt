/*
 * Runs as a no-argument callable that, for the dialog's user, starts either the unkick action or
 * the kick coroutine. The resulting LiveData goes to observeData with a numeric code, tied to the
 * dialog's view lifecycle. It reads userModel, isKicked, userId and slug from the dialog when
 * invoked, not when built, so it must run while the dialog's view exists.
 */
package app.profile.ui

import androidx.lifecycle.liveData
import app.profile.ui.LiveDataBinder.observeData
import app.profile.ui.ViewerHelper.requireViewModel

class FollowToggleTask(val dialog: UserProfileDialog) : () -> Unit {
    override fun invoke() {
        // Does nothing until userModel is set. isKicked picks code 5, otherwise code 2.
        if (dialog.userModel == null) return
        if(dialog.isKicked){
            // The liveData builder runs its block only once the LiveData has an active observer,
            // so the request starts when observeData subscribes with the view lifecycle owner. It
            // is cancelled if that lifecycle ends first.
            observeData(
                dialog,
                5,
                liveData(
                    block = UnKickUserAction(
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
                2,
                liveData(
                    block = KickUserCoroutine(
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
