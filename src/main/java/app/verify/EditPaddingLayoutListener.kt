package app.verify

import android.view.View
import app.ui.binding.VerifyAccountBinding
import util.DimensionUtils.dpToPx

class EditPaddingLayoutListener(
    private val binding: VerifyAccountBinding,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed on the first layout, so the padding is applied once.
        view.removeOnLayoutChangeListener(this)
        // Right padding reserves the listened view's width plus 10dp.
        binding.inputField.setPadding(
            dpToPx(16),
            0,
            view.width + dpToPx(10),
            0,
        )
    }
}
