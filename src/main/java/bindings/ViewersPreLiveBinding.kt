package bindings

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** The views of bls_layout_viewer_prelive, the pre-live screen where a title and password are entered. */
class ViewersPreLiveBinding(
    private val rootView: View,
    val btnJoinLive: Button,
    val edtStreamPassword: EditText,
    val edtStreamTitle: EditText,
    val imgStreamCover: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
