/*
 * Holds the views of one beauty tile and paints them from a FilterItem in three separate steps
 * that the adapter combines: the status marker, the selection style with icon tint, and the idle
 * download button. Each step writes only its own views, so a payload bind can call one without
 * disturbing the others.
 */
package app.beauty2

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.beauty.BeautyEffect
import app.beauty.FilterItem
import app.login2.gone
import app.login2.invisible
import app.login2.loadBackground
import app.login2.visible
import app.ui.binding.LiveRoomBinding2
import com.knockknock.live.R

class BeautyItemViewHolder(val binding: LiveRoomBinding2) : RecyclerView.ViewHolder(binding.root) {

    /**
     * For types 0 and 3 the status marker is always hidden and the icon tint is dropped, except
     * for the two disable entries, which keep their tint.
     */
    fun bindStatus(item: FilterItem) {
        if (item.type == 0 || item.type == 3) { //filters and stickers
            if (item.name != BeautyEffect.FILTER_DISABLE.key &&
                item.name != BeautyEffect.STICKER_DISABLE.key
            ) {
                ImageViewCompat.setImageTintList(binding.imgIcon, null)
            }
            binding.txtStatus.invisible()
        } else {
            if (item.items.isNotEmpty()) {
                // The marker shows if any sub-item has a positive value; for example values [0.0,
                // 0.3] give index 1, so it is visible.
                val position = item.items.indexOfFirst { it.value > 0 }
                if (position >= 0) {
                    binding.txtStatus.visible()
                } else {
                    binding.txtStatus.invisible()
                }
            } else {
                if (item.value > 0) {
                    binding.txtStatus.visible()
                } else {
                    binding.txtStatus.invisible()
                }
            }
        }

    }

    fun showDownloadButton() {
        binding.progress.progress = 0
        binding.btnDownload.setImageResource(R.drawable.ic_baseline_arrow_downward_24)
    }

    fun bindSelection(item: FilterItem) {
        binding.viewUnavailable.gone()
        if (item.checked) {
            binding.root.loadBackground(R.drawable.bls_background_rounded_button_gray)
            binding.txtStatus.setTextColor(Color.WHITE)
            binding.txtName.setTextColor(Color.WHITE)
        } else {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
            binding.txtStatus.setTextColor(Color.GRAY)
            binding.txtName.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.bls_profile_gift_text_color_dark
                )
            )
        }

        // Non-disable filters and stickers show their icon untinted; every other item, including
        // the disable entries, is tinted white when checked and gray when not.
        if (item.name != BeautyEffect.STICKER_DISABLE.key &&
            item.name != BeautyEffect.FILTER_DISABLE.key &&
            (item.type == 3 || item.type == 0)
        ) {

            binding.imgIcon.setImageTintList(null)
        } else {
            ImageViewCompat.setImageTintList(
                binding.imgIcon,
                ColorStateList.valueOf(if (item.checked) Color.WHITE else Color.GRAY)
            )
        }
    }
}
