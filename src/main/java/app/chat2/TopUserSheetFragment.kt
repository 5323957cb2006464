package app.chat2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.image.loadImage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.minigame.UserWinModel

/**
 * Sheet with one top winner of the dice game: avatar, display name and the beans won.
 */
class TopUserSheetFragment(private val user: UserWinModel) : BottomSheetDialogFragment() {

    /** For the fragment manager, which re-creates a shown sheet with no arguments after a restore. */
    constructor() : this(UserWinModel(0, userId = 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance has lost its winner, so it is dismissed instead of being shown again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_top_user, container, false)
        view.findViewById<ImageView>(R.id.imgAvatar).loadImage(user.image)
        view.findViewById<TextView>(R.id.txtName).text = user.displayName
        view.findViewById<TextView>(R.id.txtBeanWin).text = user.amountBeanWin.toString()
        return view
    }
}
