/*
 * Contract for a screen that shows slug, report, unfollow, ban, confirm and playback-error
 * dialogs, reports page offsets, exposes its ViewPager2, and answers queries about PK state,
 * feature config and memory.
 */
package app.viewer2

import androidx.viewpager2.widget.ViewPager2
import app.config.BeliveFeaturesConfig
import app.player.PlaybackError

interface HostScreenView {
    fun showSlug(slug: String)
    fun setPageOffset(offset: Int, pixels: Int)
    fun showReportDialog(callback: (String) -> Unit)
    fun showUnfollowConfirmation(message: String, ok: () -> Unit)
    fun showBannedDialog()
    fun confirmDialog(message: String, action: () -> Unit)
    fun showDialog(error: PlaybackError)
    fun getViewPager(): ViewPager2?
    fun isPkActive(): Boolean
    fun hasPendingPk(): Boolean
    fun getPkInfo(): BeliveFeaturesConfig?
    fun hasEnoughMemory(): Boolean
}
