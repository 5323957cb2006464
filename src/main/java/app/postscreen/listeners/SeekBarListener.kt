/*
 * Moves the value label along with the seek bar thumb and sends changes the user makes to the
 * dialog's value channel for debounced rendering.
 */
package app.postscreen.listeners

import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import util.DimensionUtils
import kotlinx.coroutines.launch

class SeekBarListener(val dialog: PostEffectPreviewDialog) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        seekBar?.let {
            // Keeps the value label above the thumb
            val thumbPos = progress.toFloat() * (seekBar.width - DimensionUtils.dpToPx(24)) / seekBar.max
            dialog.binding.actionView.apply {
                text = progress.toString()
                x = seekBar.x + thumbPos
            }
        }

        // Changes made in code only move the label and are not sent.
        if (fromUser) {
            dialog.lifecycleScope.launch {
                dialog.valueFlow.send(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
