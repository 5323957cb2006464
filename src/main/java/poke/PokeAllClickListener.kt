package poke

import android.view.View

/** OK (code 0) and close (code 1) both close the poke-all popup. */
class PokeAllClickListener(private val fragment: PokeAllDialogFragment, val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismissAllowingStateLoss()
    }
}
