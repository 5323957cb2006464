package sg.galreno.lib.streaming.screen

import android.os.Bundle
import sg.galreno.lib.streaming.model.UserModel

/**
 * The host's live-stream screen. Its observers and actions in app.viewer2 take it as their owner.
 */
class BeDrabeVanActivity : BaseStreamingActivity() {

    /** Set while a PK battle runs on this stream. */
    var pkActive = false

    override fun isPkActive(): Boolean = pkActive

    lateinit var binding: BeDrabeVanBinding

    /** Set while a PK invitation sent by this host waits for an answer. */
    private var pkInviting = false

    fun setPkInviting(inviting: Boolean) {
        pkInviting = inviting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BeDrabeVanBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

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
