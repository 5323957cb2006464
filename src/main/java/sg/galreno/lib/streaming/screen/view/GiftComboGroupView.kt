/*
 * Shows a stack of gift rows, one per sender and gift pair, each with an avatar, names, gift image
 * and an animated combo count. addGift looks for a child GiftView whose TagWrapper matches the
 * model's sender username and gift id. If that row is not finished, it replays its combo
 * animation. Otherwise it builds a new GiftView, fills its fields, and calls setUserName, which
 * tags the row and attaches it. Attaching slides the row in and then starts the first combo
 * animation. Each combo animation cancels the pending hideTask and posts it again 4000 ms later.
 */
package sg.galreno.lib.streaming.screen.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.knockknock.live.R

import app.image.loadAvatar
import app.image.loadGiftImage

import listeners.ComboCompletedListener
import listeners.GiftComboGroupViewListener

import app.logging3.Logger2

import sg.galreno.lib.streaming.model.chat.GiftMessageModel

import app.viewer2.ViewActionRunner

import app.login2.DimenUtils
import app.login2.TextSanitizer
import app.login2.setVipAvatarBorder
import app.login2.visible

class GiftComboGroupView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var mGiftComboGroupViewListener: GiftComboGroupViewListener? = null

    /**
     * Rows are keyed by sender username plus gift id. A second "rose" from the same user reuses
     * that user's unfinished "rose" row, while a different gift from that user gets a separate
     * row.
     */
    fun addGift(model: GiftMessageModel) {
        val username = model.senderUserName
        val giftId = model.giftId
        var v: View? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is GiftView) {
                // The cast relies on every GiftView child having been tagged by setUserName before
                // it was added.
                val tag = child.tag as TagWrapper
                if (tag.username == username && tag.giftId == giftId) {
                    v = child
                    break
                }
            }
        }
        // The row's count is replaced with the model's count, not added to it, so the model must
        // carry the running total.
        if (v is GiftView && !v.finished) {
            v.giftCount = model.giftCount
            v.startComboAnimation()
            return
        }

        val giftView = GiftView(context, this)
        // A blank or whitespace-only display name falls back to the username.
        val displayName =
            if (model.senderDisplayName.trim().isEmpty()) model.senderUserName else model.senderDisplayName
        giftView.giftCount = model.giftCount
        giftView.avatarUrl = model.senderAvatar
        giftView.giftImgUrl = model.giftImage
        giftView.displayName = displayName
        giftView.giftName = model.giftName
        giftView.vipLevel = model.senderLevelVip
        // This call must come last. It reads avatarUrl, giftImgUrl and vipLevel to load images and
        // choose the frame, then adds the row to this group.
        giftView.setUserName(model.senderUserName, model.giftId)
        // The count argument is ignored and the original model is forwarded. GiftRemoveListener
        // invokes this after it removes the row.
        giftView.comboCompletedListener = object : ComboCompletedListener {
            override fun onComboCompleted(count: Int) {
                if (mGiftComboGroupViewListener != null) {
                    mGiftComboGroupViewListener?.onGiftCombo(model)
                }
            }
        }
    }

    /**
     * One gift row. Text is applied on attach, and the count text is animated on each combo.
     */
    class GiftView : LinearLayout {
        /**
         * Name and gift text are copied into the views here, so values set before setUserName are
         * the ones shown.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            val tv = txtDisplayName
            tv!!.text = displayName
            val tvGift = txtGiftName
            tvGift!!.text = giftName

            val distance = DimenUtils.dpToPx(150f)
            // If the group is aligned to the parent's right, the row starts 150dp to the right and
            // slides left to 0. Otherwise it starts 150dp to the left.
            val fromX = (if (!isAlignParentRight(parentView!!)) -distance else distance).toFloat()
            val toX = 0f
            val tranXAnimator = ObjectAnimator.ofFloat(this, "translationX", fromX, toX)
            tranXAnimator.duration = 500
            tranXAnimator.interpolator = AccelerateDecelerateInterpolator()
            tranXAnimator.start()
            // When the slide-in ends, GiftRepeatListener starts the first combo animation.
            tranXAnimator.addListener(GiftRepeatListener(this))
            postDelayed(hideTask, 4000)
        }

        /**
         * 显示后加上4秒后删除
         *
         * @param context 上下文
         */
        internal constructor(context: Context, parentView: GiftComboGroupView) : super(context) {
            // parentView must be set before initViews, which dereferences it.
            this.parentView = parentView
            initViews(context)
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            initViews(context)
        }

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
        ) {
            initViews(context)
        }

        var parentView: GiftComboGroupView? = null
        private var hideTask: Runnable? = null
        var mImgGift: ImageView? = null
        private var ivAvatarFrame: ImageView? = null
        var txtTimes: TextView? = null
        var txtDisplayName: TextView? = null
        var txtGiftName: TextView? = null

        /**
         * Checked by addGift and startComboAnimation. When true, the row ignores further combos
         * and addGift creates a new row for the same key.
         */
        var finished: Boolean = false
        /**
         * Both name setters store the TextSanitizer result rather than the raw input.
         */
        var displayName: String? = null
            set(name) {
                var name = name
                name = TextSanitizer.sanitize(name)
                field = name
            }
        var giftName: String? = null
            set(giftName) {
                var giftName = giftName
                giftName = TextSanitizer.sanitize(giftName)
                field = giftName
            }
        var avatarUrl: String? = null
        var giftImgUrl: String? = null
        /**
         * Formatted into the count text by GiftTextLayoutListener at each combo start.
         */
        var giftCount: Int = 0
        var vipLevel: Int = 0
        private var animatorSet: AnimatorSet? = null
        var comboCompletedListener: ComboCompletedListener? = null

        val imgGiftSize = DimenUtils.dpToPx(45f)

        /**
         * If parentView is null, this only logs. The row is then neither tagged nor attached.
         */
        fun setUserName(username: String, giftId: String) {
            if (parentView == null) {
                Logger2.log("the parent view must be not null")
                return
            }
            // This tag is the key that addGift matches on.
            tag = TagWrapper().apply { this.username = username;this.giftId = giftId }
            ivAvatar?.loadAvatar(avatarUrl)
            mImgGift?.loadGiftImage(giftImgUrl)
            if (ivAvatarFrame != null) {
                ivAvatarFrame!!.visible()
                ivAvatarFrame!!.setVipAvatarBorder(vipLevel)
            }
            // VIP 0 uses the combo frame, and 1 to 12 use their own frames. Any other value, such
            // as 15 or -1, falls back to the VIP 12 frame.
            info_layout?.setBackgroundResource(
                when (vipLevel) {
                    0 -> R.drawable.bls_gift_combo_frame_vip0
                    1 -> R.drawable.bls_9_joined_frame_vip1
                    2 -> R.drawable.bls_9_joined_frame_vip2
                    3 -> R.drawable.bls_9_joined_frame_vip3
                    4 -> R.drawable.bls_9_joined_frame_vip4
                    5 -> R.drawable.bls_9_joined_frame_vip5
                    6 -> R.drawable.bls_9_joined_frame_vip6
                    7 -> R.drawable.bls_9_joined_frame_vip7
                    8 -> R.drawable.bls_9_joined_frame_vip8
                    9 -> R.drawable.bls_9_joined_frame_vip9
                    10 -> R.drawable.bls_9_joined_frame_vip10
                    11 -> R.drawable.bls_9_joined_frame_vip11
                    12 -> R.drawable.bls_9_joined_frame_vip12
                    else -> {
                        R.drawable.bls_9_joined_frame_vip12
                    }
                }
            )
            info_layout?.setPadding(0, 0, DimenUtils.dpToPx(12f), 0)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // Adding the row triggers onAttachedToWindow, which starts the slide-in.
            parentView?.addView(this)
        }

        private fun initViews(context: Context) {
            // Clipping is turned off here and up the ancestor chain so the count text can draw
            // outside the row bounds. That text starts at 3x scale, 100dp away.
            clipChildren = false
            disableParentClipping(parentView!!)
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With attachToRoot true, inflate returns this view, so view.findViewById and
            // findViewById search the same tree.
            val view = layoutInflater.inflate(R.layout.view_gift_compound, this, true)
            info_layout = view.findViewById(R.id.giftInfoLayout)
            txtTimes = view.findViewById<TextView>(R.id.tvGiftCount)
            txtDisplayName = view.findViewById<TextView>(R.id.tvDisplayName)
            txtGiftName = view.findViewById<TextView>(R.id.tvGiftName)
            ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
            ivAvatarFrame = view.findViewById<ImageView>(R.id.ivAvatarFrame)
            mImgGift = findViewById<ImageView>(R.id.imgGift)
            wrapBG = findViewById(R.id.centerLayout)
            hideTask = ViewActionRunner(this)
        }

        /**
         * Walks up through View parents, turning off clipping on each ViewGroup. It stops at a
         * view with no parent, which it leaves unchanged. Only the hierarchy present at
         * construction time is affected.
         */
        private fun disableParentClipping(view: View) {
            if (view.parent == null) {
                return
            }
            if (view is ViewGroup) {
                view.clipChildren = false
                view.clipToPadding = false
            }
            if (view.parent is View) {
                disableParentClipping(view.parent as View)
            }
        }

        var ivAvatar: ImageView? = null
        var wrapBG: View? = null
        private var info_layout: View? = null
        /**
         * The set is built once and reused. Later calls cancel and restart it, so each combo
         * replays from the start. The hide is pushed to 4 s after the latest combo.
         */
        fun startComboAnimation() {
            if (finished) {
                return
            }
            removeCallbacks(hideTask)

            if (animatorSet == null) {
                animatorSet = AnimatorSet()
                // The count text flies in from 100dp right and 100dp above, at 3x size and 0.1
                // alpha, then settles at its layout position.
                val transXDistance = DimenUtils.dpToPx(100f).toFloat()
                val transXAnimator = ObjectAnimator.ofFloat(
                    txtTimes,
                    "translationX",
                    transXDistance,
                    0f
                )
                val transYAnimator = ObjectAnimator.ofFloat(
                    txtTimes,
                    "translationY",
                    -transXDistance,
                    0f
                )
                val scaleXAnimator = ObjectAnimator.ofFloat(
                    txtTimes,
                    "scaleX",
                    3f,
                    1f
                )
                val scaleYAnimator = ObjectAnimator.ofFloat(
                    txtTimes,
                    "scaleY",
                    3f,
                    1f
                )
                val alphaAnimator = ObjectAnimator.ofFloat(txtTimes, "alpha", 0.1f, 1f)
                // The duration and interpolator set on the AnimatorSet apply to all five child
                // animators.
                animatorSet!!.duration = 1200
                animatorSet!!.interpolator = BounceInterpolator()
                animatorSet!!.setupStartValues()
                animatorSet!!.playTogether(
                    transXAnimator,
                    transYAnimator,
                    scaleXAnimator,
                    scaleYAnimator,
                    alphaAnimator
                )
                // Runs at every start to refresh the count text and fit the name widths.
                animatorSet!!.addListener(GiftTextLayoutListener(this))
            } else {
                animatorSet!!.cancel()
            }
            animatorSet!!.start()
            postDelayed(hideTask, 4000)
        }
    }

    /**
     * Holds the username and gift id that addGift matches on.
     */
    class TagWrapper {
        var username: String? = null
        var giftId: String? = ""
    }

    fun setGiftComboGroupViewListener(listener: GiftComboGroupViewListener?){
        mGiftComboGroupViewListener = listener
    }

    companion object {

        /**
         * Returns true only when the group uses RelativeLayout params with ALIGN_PARENT_RIGHT set.
         * Any other parent layout returns false.
         */
        fun isAlignParentRight(view: GiftComboGroupView): Boolean {
            if (view.layoutParams is RelativeLayout.LayoutParams) {
                return (view.layoutParams as RelativeLayout.LayoutParams).rules[RelativeLayout.ALIGN_PARENT_RIGHT] == RelativeLayout.TRUE
            }

            return false
        }
    }
}
