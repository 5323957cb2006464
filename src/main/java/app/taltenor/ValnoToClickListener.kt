package app.taltenor

import android.view.View

/** The multi-draw result's buttons: kind 0 closes it, kind 1 draws again with the same request, then closes. */
class ValnoToClickListener(private val dialog: ValnoToResultDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) dialog.callback?.reDrawValnoTo(dialog.request)
        dialog.dismissAllowingStateLoss()
    }
}
