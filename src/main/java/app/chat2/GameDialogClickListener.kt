/*
 * Type 0 copies the clicked view's Int tag into the dialog's text color and its first EditText;
 * any other type confirms the dialog.
 */
package app.chat2

import android.view.View
import android.widget.EditText
import app.logging3.Logger2

class GameDialogClickListener(
    val dialog: ComposeTextDialog,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                dialog.apply {
                    textColor = v.tag as Int
                    (binding!!.firstView as EditText).setTextColor(textColor)
                    // Masking drops alpha, so 0xFFFF0000 logs as #FF0000.
                    Logger2.tree.log("hex color %s", String.format("#%06X", (0xFFFFFF and textColor)))
                }
            }
            else -> dialog.confirm()
        }
    }
}
