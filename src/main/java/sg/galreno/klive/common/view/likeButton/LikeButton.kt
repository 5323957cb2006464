package sg.galreno.klive.common.view.likeButton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.like.LikeGuard
import com.knockknock.live.R

/**
 * A heart that toggles between liked and not liked on a tap. The guard set with
 * [setOnLikeListener] decides whether a tap may like or unlike; the state changes only when it
 * agrees.
 */
open class LikeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    var isLiked = false
        private set

    private var guard: LikeGuard? = null

    init {
        isClickable = true
        showState()
        setOnClickListener { onTap() }
    }

    fun setOnLikeListener(guard: LikeGuard?) {
        this.guard = guard
    }

    fun setLiked(liked: Boolean, animate: Boolean) {
        isLiked = liked
        showState()
        if (animate && liked) {
            scaleX = POP_SCALE
            scaleY = POP_SCALE
            animate().scaleX(1f).scaleY(1f).setDuration(POP_MS).start()
        }
    }

    fun setLikeState(liked: Boolean, animate: Boolean) = setLiked(liked, animate)

    private fun onTap() {
        val guard = guard ?: return
        if (!isLiked) {
            if (guard.canLike(this)) {
                setLiked(true, true)
            }
        } else if (guard.canUnlike(this)) {
            setLiked(false, true)
        }
    }

    private fun showState() {
        setImageResource(if (isLiked) R.drawable.uikit_like_on else R.drawable.uikit_like_off)
        isSelected = isLiked
    }

    companion object {
        const val POP_SCALE = 1.3f
        const val POP_MS = 200L
    }
}
