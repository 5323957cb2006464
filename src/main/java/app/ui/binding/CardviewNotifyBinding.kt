package app.ui.binding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/**
 * Binding of res/layout/cardview_notify.xml, a notification row: the actor's picture, the time
 * and the message (with the names in it highlighted). The root is also the row's layout.
 */
class CardviewNotifyBinding(
    private val root: LinearLayout,
    val linearRoot: LinearLayout,
    val previewImage: ShapeableImageView,
    val tvTime: TextView,
    val tvUser: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root
}
