/*
 * Inflates layout_pk_score into this ConstraintLayout and keeps its child views in public
 * properties for other code to fill. The point counters are plain fields that resetScore zeroes.
 * Every setVisibility call is passed on, with the current height, to visibilityObs so an observer
 * can follow the panel showing or hiding.
 */
package sg.galreno.lib.streaming.modules.stream.agora.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.login2.gone
import app.login2.visible
import com.knockknock.live.R

class PKScore @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    var ownPoint = 0
    var opponentPoint = 0

    var localPKView : PKView? = null
    var friendPKView : PKView? = null



    /**
     * Gets the new visibility and the height from the last layout pass, which does not yet reflect
     * this change.
     */
    var visibilityObs: ((Int, Int) -> Unit)? = null

    /**
     * Assigned once in init; each stays null if the layout lacks that id.
     */
    var blsPKStatus: ImageView?
    var blsTvOwnHostPoint: TextView?
    var blsTvOpponentPoint: TextView?
    var blsPkPointProgress: TwoWayProgressBar?
    var blsIvOwnHostAvatar: ImageView?
    var blsIvOpponentAvatar: ImageView?
    var blsTvOwnHostDisplayName: TextView?
    var blsTvOpponentDisplayName: TextView?
    var btnSwitchRoom: ImageView? = null

    fun setSwitchRoomVisible(isVisible: Boolean) {

        // The safe call makes this a no-op when no btnSwitchRoom was found.
        if(isVisible) {
        btnSwitchRoom?.visible()
    } else {
        btnSwitchRoom?.gone()
        }
    }

    fun resetScore() {
        ownPoint = 0
        opponentPoint = 0
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        visibilityObs?.invoke(visibility, height)
    }

    init {

        // With a root given, inflate attaches to this and returns this, so the lookups search this
        // panel.
        val pkScoreView = LayoutInflater.from(getContext())
            .inflate(R.layout.layout_pk_score, this)
        blsPKStatus = pkScoreView.findViewById(R.id.blsPKStatus)
        blsTvOwnHostPoint = pkScoreView.findViewById(R.id.blsTvOwnHostPoint)
        blsTvOpponentPoint = pkScoreView.findViewById(R.id.blsTvOpponentPoint)
        blsPkPointProgress = pkScoreView.findViewById(R.id.blsPkPointProgress)
        blsIvOwnHostAvatar = pkScoreView.findViewById(R.id.blsIvOwnHostAvatar)
        blsIvOpponentAvatar = pkScoreView.findViewById(R.id.blsIvOpponentAvatar)
        blsTvOwnHostDisplayName = pkScoreView.findViewById(R.id.blsTvOwnHostDisplayName)
        blsTvOpponentDisplayName = pkScoreView.findViewById(R.id.blsTvOpponentDisplayName)
        btnSwitchRoom = pkScoreView.findViewById(R.id.btnSwitchRoom)

    }

}
