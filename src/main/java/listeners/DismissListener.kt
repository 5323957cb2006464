package listeners

import android.view.View
import androidx.fragment.app.DialogFragment

/** Dismisses the dialog when its outside area is tapped. */
class DismissListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
