/*
 * Edit field that tells a listener when the back key arrives before the input method handles it.
 * Because false is returned either way, the key still goes on to normal handling.
 */
package sg.galreno.lib.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

class InterceptKeyBackEditText : CompoundDrawableEditText {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    var onBackButtonListener: OnBackButtonListener? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackButtonListener?.onBackButton()
            return false
        }

        return false
    }

    interface OnBackButtonListener {
        fun onBackButton()
    }
}
