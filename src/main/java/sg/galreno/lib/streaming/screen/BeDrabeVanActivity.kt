package sg.galreno.lib.streaming.screen

import sg.galreno.lib.streaming.model.UserModel

/**
 * The host's live-stream screen. Its observers and actions in app.viewer2 take it as their owner.
 */
class BeDrabeVanActivity : BaseStreamingActivity() {

    /** Set while a PK battle runs on this stream. */
    var pkActive = false

    override fun isPkActive(): Boolean = pkActive

    override fun onLocaleChanged() {
        recreate()
    }

    override fun onSessionRefresh() {
    }

    override fun onLoginRequested() {
        finish()
    }

    override fun onAccessDenied() {
        finish()
    }

    override fun onBanConfirmed() {
        finish()
    }

    override fun onUserJoined(user: UserModel?, lastChannel: String) {
    }

    override fun onUsersUpdated(users: List<UserModel>, channelId: String) {
    }

    override fun onUserLeft(user: UserModel?, channelId: String) {
    }
}
