/*
 * Handles a tapped winner by playing the open-profile sound once, only while sound is enabled, and
 * storing its stream id, then passing the user to the dialog's onUserWin callback when one is set.
 */
package app.chat2

import sg.galreno.lib.streaming.model.minigame.UserWinModel

class ShowProfileFunction(private val dialog: GameDialog) : (UserWinModel) -> Unit {
    override operator fun invoke(user: UserWinModel) {
        val audioPlayer = dialog.audioPlayer
        if (audioPlayer != null) {
            if (audioPlayer.soundEnabled){
                audioPlayer.activeStreamId7 = audioPlayer.soundPool?.play(audioPlayer.openProfileSoundId, 1.0f, 1.0f, 1, 0, 1.0f)
            }
        }
        if (dialog.onUserWin != null) {
            dialog.onUserWin!!.invoke(user)
        }
    }
}
