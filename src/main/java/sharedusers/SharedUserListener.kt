/*
 * Receives taps from shared-user rows: one callback for the row itself and one for its follow
 * button, each with the model and the row's adapter position.
 */
package sharedusers

import sg.galreno.lib.streaming.model.SharedUserModel

interface SharedUserListener {
    fun onProfileClick(model: SharedUserModel, position: Int)

    fun onFollowClick(model: SharedUserModel, position: Int)
}
