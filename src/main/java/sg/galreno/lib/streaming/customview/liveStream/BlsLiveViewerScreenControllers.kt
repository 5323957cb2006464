package sg.galreno.lib.streaming.customview.liveStream

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.viewer.ViewerListAdapter
import sg.galreno.lib.streaming.customview.periscope.PeriscopeLayout
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.FloatingTextModel

/**
 * The live-screen controls as a viewer sees them: the same panels, chat and counters as the
 * host's, fed by the viewer page from the stream's chat messages.
 */
class BlsLiveViewerScreenControllers @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : BlsDrabeVanScreenControllers(context, attrs, defStyleAttr) {

    @JvmField
    val periscopeLayout: PeriscopeLayout = binding.periscope

    /** Chat of another stream's channel (a PK opponent's) is not shown on this page. */
    fun addChatMessage(message: ChatMessageModel, isBroadcaster: Boolean, isCurrentStream: Boolean) {
        if (isCurrentStream || isBroadcaster) addMessage(message)
    }

    /** The message is styled (the list shows only styled text), then queued for the chat list. */
    fun addMessage(message: ChatMessageModel) {
        chatStyleUtil.styleMessage(message)
        newChatMessage(message)
    }

    fun setLikesCount(likes: Int) = setLikeCount(likes)

    fun setViewsCount(views: Int) = setViewCount(views)

    fun showFloatingText(model: FloatingTextModel) = binding.floatingTextPad.applyModel(model)

    /** The top panel's viewer list and its adapter, which ViewerUpdateTask2 changes one viewer at a time. */
    @JvmField
    var viewerList: RecyclerView? = null
    @JvmField
    var viewerListAdapter: ViewerListAdapter? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewerList = topBinding.viewerList
        viewerListAdapter = watcherAdapter
    }

    /** The viewers shown in the top panel's list. */
    fun setViewerList(viewers: List<UserModel>) {
        watcherAdapter?.submitList(viewers)
    }

    fun updateRedPackageCounterPosition(x: Int, y: Int) {
        binding.blsRedPackageCounter.x = x.toFloat()
        binding.blsRedPackageCounter.y = y.toFloat()
    }

    /** The seek bar of a recorded stream's playback, when the page shows one. */
    var playbackControls: BlsPlaybackControls? = null

    fun setPlaybackDuration(duration: Long) {
        playbackControls?.setPlaybackDuration(duration)
    }

    /** Shows or hides the whole set of controls over the stream. */
    fun setContainerVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }
}
