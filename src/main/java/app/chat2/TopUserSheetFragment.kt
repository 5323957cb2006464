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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_top_user, container, false)
        view.findViewById<ImageView>(R.id.imgAvatar).loadImage(user.image)
        view.findViewById<TextView>(R.id.txtName).text = user.displayName
        view.findViewById<TextView>(R.id.txtBeanWin).text = user.amountBeanWin.toString()
        return view
    }
}
