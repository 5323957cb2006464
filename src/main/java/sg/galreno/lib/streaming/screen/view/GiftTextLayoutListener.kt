/*
 * At each combo animation start, writes the formatted count into the count text. It then estimates
 * the space left in the row, shrinking the display-name and gift-name widths when either would
 * overflow. The width limit is the group width, or 4/7 of the group's parent width when the
 * display is landscape.
 */
package sg.galreno.lib.streaming.screen.view

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout

import com.knockknock.live.R

class GiftTextLayoutListener(private val giftView: GiftComboGroupView.GiftView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        giftView.txtTimes!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val times = giftView.context.getString(R.string.gift_combo_text, giftView.giftCount)
        giftView.txtTimes!!.text = times

        val avatarWidth = giftView.ivAvatar!!.width
        val giftWidth = giftView.mImgGift!!.width

        //计算动画结束后剩下的空间。
        val layoutParams =
            giftView.wrapBG!!.layoutParams as ConstraintLayout.LayoutParams
        val avatarParam =
            giftView.ivAvatar!!.layoutParams as ConstraintLayout.LayoutParams
        val giftParam =
            giftView.mImgGift!!.layoutParams as ConstraintLayout.LayoutParams
        val textParam =
            giftView.txtTimes!!.layoutParams as ConstraintLayout.LayoutParams

        // Unspecified measure. Width per character is scaled to one extra character plus padding,
        // using integer math. For example, a 4-character text measured at 80px gives 20 × 5 =
        // 100px, plus padding.
        giftView.txtTimes!!.measure(0, 0)
        val timesWidth =
            giftView.txtTimes!!.measuredWidth / times.length * (times.length + 1) + giftView.txtTimes!!.paddingEnd + giftView.txtTimes!!.paddingStart

        val viewWidth: Int = giftView.parentView!!.width

        //横屏时不能超过父布局宽度的4/7
        var maxViewWidth = viewWidth
        if (giftView.parentView!!.parent != null) {
            val wm =
                giftView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            wm.defaultDisplay.getSize(size)
            // The display counts as landscape only when its width exceeds its height.
            val isOrientationPortrait = size.x <= size.y
            if (!isOrientationPortrait && giftView.parentView!!.parent != null) {
                val parent = giftView.parentView!!.parent
                // For example, a parent 1400px wide limits the row to 800px.
                maxViewWidth = (parent as ViewGroup).width * 4 / 7
            }
        }
        var remainSpace =
            maxViewWidth - giftView.parentView!!.paddingLeft - giftView.parentView!!.paddingRight - avatarWidth - giftWidth
        remainSpace -= timesWidth
        // The left margin is negated. A -10 left margin on wrapBG costs 10px, while a positive
        // left margin adds space.
        remainSpace -= (-layoutParams.leftMargin) + layoutParams.rightMargin
        remainSpace -= avatarParam.leftMargin + avatarParam.rightMargin
        remainSpace -= giftParam.leftMargin + giftParam.rightMargin
        remainSpace -= textParam.leftMargin + textParam.rightMargin

        // Both views get the same width, and only when either is wider than the space left. Widths
        // are never widened again here.
        if (remainSpace < giftView.txtDisplayName!!.width || remainSpace < giftView.txtGiftName!!.width) {
            giftView.txtDisplayName!!.width = remainSpace
            giftView.txtGiftName!!.width = remainSpace
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        giftView.txtTimes!!.setLayerType(View.LAYER_TYPE_NONE, null)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
