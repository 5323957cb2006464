package sg.galreno.lib.streaming.modules.stream.agora.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.data.DeferredAction
import com.knockknock.live.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.UserModel
import welletro.PKModelActionRelay
import welletro.PKModelSelectRelay
import welletro.WelleTroHeightCollector

/**
 * The PK split view: the host's and the opponent's video side by side (two PKViews built by
 * DeferredAction kind 9), each side's score (PKScore), a status line while the PK is set up and with its result, the
 * timer, and the MVP users of each side.
 */
class WelleTro @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val initState = 0
    }

    interface OnPKActionListener {
        fun onPkViewBound(view: View, id: String)
        fun onUserClick(user: UserModel)
    }

    var onPKActionListener: OnPKActionListener? = null

    @JvmField var forceRemoveHostSurfaceViewParent = true
    @JvmField var forceRemoveFriendSurfaceViewParent = true
    @JvmField var opponentUserId = 0
    @JvmField var ownHostUserId = 0

    /** Holds the two PKViews, host first. */
    @JvmField var pkViewsContainer: ViewGroup? = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    /** Receives the screen height left below the disconnect button, once the button is laid out. */
    val disconnectButtonHeightChannel = Channel<Int>(Channel.CONFLATED)

    var disconnectButton: View? = null
        set(value) {
            field = value
            value?.post { findViewTreeLifecycleOwner()?.lifecycleScope?.launch { WelleTroHeightCollector(this@WelleTro).collect() } }
        }

    private val statusText = TextView(context).apply { gravity = Gravity.CENTER; visibility = View.GONE; setTextColor(Color.WHITE) }
    val pkScore = PKScore(context, null)
    val timerText = TextView(context).apply { gravity = Gravity.CENTER_HORIZONTAL; visibility = View.GONE }
    private val hostMvpList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val cohostMvpList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.END }

    init {
        addView(pkViewsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Across the middle, one under the other (clear of the live controls at the bottom): the score, the status line and
        // each side's MVP users.
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(pkScore)
            addView(statusText)
            addView(FrameLayout(context).apply {
                addView(hostMvpList, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START))
                addView(cohostMvpList, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END))
            })
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        addView(timerText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
    }

    /** Height of a PK view of the given width: 16 over 9 of it. */
    fun calculateOptimalHeight(width: Int): Int = (width * 16f / 9f).toInt()

    /** Replaces the PK views with the host's and the opponent's surfaces. */
    fun showPkViews(hostSurfaceView: SurfaceView?, friendSurfaceView: SurfaceView?) {
        pkViewsContainer?.removeAllViews()
        post(DeferredAction(this, hostSurfaceView, friendSurfaceView))
    }

    /** Back to the state before any PK: no views, status, timer or MVP users. */
    fun resetPk() {
        pkViewsContainer?.removeAllViews()
        statusText.visibility = View.GONE
        hideTimerViews()
        hostMvpList.removeAllViews()
        cohostMvpList.removeAllViews()
        showScore(0, 0)
    }

    /** This host's score and the opponent's. */
    fun showScore(own: Int, opponent: Int) {
        pkScore.ownPoint = own
        pkScore.opponentPoint = opponent
        pkScore.blsTvOwnHostPoint?.text = own.toString()
        pkScore.blsTvOpponentPoint?.text = opponent.toString()
    }

    /** The battle's result, in place of the status line. */
    fun showResult(result: CharSequence) {
        statusText.text = result
        statusText.visibility = View.VISIBLE
    }

    fun showInitializingStatus() {
        statusText.setText(R.string.bls_pk_initializing)
        statusText.visibility = View.VISIBLE
    }

    fun hideTimerViews() {
        timerText.visibility = View.GONE
    }

    /** Lists each side's MVP users by name; a tap on one reports the user through the listener. */
    fun setUpMvpUsers(hostUsers: List<UserModel>, cohostUsers: List<UserModel>, updated: Long) {
        fill(hostMvpList, hostUsers, PKModelSelectRelay(this))
        fill(cohostMvpList, cohostUsers, PKModelActionRelay(this))
    }

    private fun fill(list: LinearLayout, users: List<UserModel>, onClick: (UserModel) -> Unit) {
        list.removeAllViews()
        for (user in users) {
            list.addView(TextView(context).apply {
                text = user.displayName ?: user.userName
                // White and larger, as the score's texts, to read on the video.
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setOnClickListener { onClick(user) }
            })
        }
    }
}
