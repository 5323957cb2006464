/*
 * Shows VIP-join chat messages one at a time as entries stacked from the bottom of a vertical
 * layout. enqueue turns away a message whose sender user name is already queued, appends the rest
 * and calls showNext. showNext shows the queue head only when nothing is on screen. show inflates
 * a fresh entry, fills in the avatar, name and frame, slides the entry in from the left and plays
 * an SVGA entrance. When that animation ends, onAnimEnd posts a delayed task, and dismissFrame
 * removes the entry, polls the head and moves on to the next message.
 */
package sg.galreno.lib.streaming.customview.liveStream

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.viewbinding.ViewBindings

import app.chat4.UiTaskRunnable
import app.ui.binding.StreamControlsBinding
import app.login2.setVipAvatarBorder
import app.svga.SvgaCallback

import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import com.knockknock.live.R

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

import app.image.loadAvatar

import java.lang.ref.WeakReference
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

import app.tracking.AppUtils

import sg.galreno.lib.core.view.CircleImageView
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

class BlsMessageVipJoinTopLayout : LinearLayout, SvgaCallback, KoinComponent {
  private val contextRef: WeakReference<Context>
  private var enabled: Boolean = false
  /**
   * The head of this queue is the message on screen while isShowing is true; it is removed only by
   * the poll in dismissFrame.
   */
  private val messageQueue: Queue<ChatMessageModel> by lazy { ConcurrentLinkedQueue<ChatMessageModel>() }
  /**
   * Set by show and cleared by dismissFrame; while true, showNext returns without doing anything.
   */
  private var isShowing = false
  /**
   * Stamped when the slide-in starts, not when show is called, so the 4.8 s minimum counts from
   * when the entry actually appears.
   */
  private var lastShownTime = 0L
  /**
   * Replaced by each inflateView call, so it always refers to the most recently inflated entry
   * only.
   */
  private var binding: StreamControlsBinding? = null

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    contextRef = WeakReference(context)
    this.gravity = Gravity.BOTTOM
    this.orientation = VERTICAL
  }

  /**
   * Maps a VIP level to a frame drawable: level 5 gives the vip456 frame, while negative levels
   * and levels above 11 fall through to the vip12 frame.
   */
  private fun setVipJoinFrame(levelVipId: Int) {
    val frameView = binding?.imgVip ?: return
    val vipFrame = when (levelVipId) {
      0 -> R.drawable.bls_joined_frame_vip0_new

      1, 2, 3 ->
        R.drawable.bls_entrance_frame_vip123

      4, 5, 6 ->
        R.drawable.bls_entrance_frame_vip456

      7, 8, 9 ->
        R.drawable.bls_entrance_frame_vip789

      10 ->
        R.drawable.bls_entrance_frame_vip10

      11 ->
        R.drawable.bls_entrance_frame_vip11

      else -> R.drawable.bls_entrance_frame_vip12
    }

    frameView.setImageResource(vipFrame)
  }

  /**
   * Worked example: if the animation ends 3000 ms after lastShownTime, the task is posted with a
   * 1800 ms delay; if it ends after 5000 ms, the delay is clamped to 0.
   */
  override fun onAnimEnd(reason: String) {
    val view = binding?.rootLayout ?: return
    // Keep the entry on screen for at least 4.8 seconds after it was shown
    val elapsed = System.currentTimeMillis() - lastShownTime
    val delay = 4800L - elapsed
    postDelayed(UiTaskRunnable(this, view), if (delay <= 0L) 0L else delay)
  }

  fun bindModel(model: ChatMessageModel) {
    binding?.ivAvatar?.let { imageView ->
      imageView.loadAvatar(model.senderAvatar)
    }
    binding?.tvDisplayName?.text = model.senderDisplayName
    setVipJoinFrame(model.senderLevelVip)

    binding?.ivAvatarFrame?.let {
      it.setVipAvatarBorder(model.senderLevelVip)
    }
  }

  fun clearQueue() {
    // The message on screen is kept because dismissFrame will later poll the head; dropping it
    // would make that poll remove the next message, which was never shown.
    val current = if (isShowing) messageQueue.peek() else null
    messageQueue.clear()
    if (current != null) messageQueue.add(current)
  }

  /**
   * Inflates without attaching to this layout, then checks each child that the binding needs;
   * addView in show does the attaching.
   */
  fun inflateView(): View {
    val view = LayoutInflater.from(contextRef.get())
      .inflate(R.layout.item_vip_user_join, this, false)
    // Each required child is looked up in turn; the first missing one is reported
    var missingId = R.id.imgVip
    val imgVip = ViewBindings.findChildViewById<ImageView>(view, R.id.imgVip)
    if (imgVip != null) {
      missingId = R.id.ivAvatar
      val ivAvatar = ViewBindings.findChildViewById<CircleImageView>(view, R.id.ivAvatar)
      if (ivAvatar != null) {
        missingId = R.id.ivAvatarFrame
        val ivAvatarFrame = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAvatarFrame)
        if (ivAvatarFrame != null) {
          missingId = R.id.svgaView
          val svgaView = ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.svgaView)
          if (svgaView != null) {
            missingId = R.id.tvDisplayName
            val tvDisplayName = ViewBindings.findChildViewById<TextView>(view, R.id.tvDisplayName)
            if (tvDisplayName != null) {
              missingId = R.id.tvMessage
              val tvMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tvMessage)
              if (tvMessage != null) {
                missingId = R.id.vipTextJoinedLayout
                val vipTextJoinedLayout =
                  ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.vipTextJoinedLayout)
                if (vipTextJoinedLayout != null) {
                  val newBinding = StreamControlsBinding(
                    view as ConstraintLayout,
                    imgVip,
                    ivAvatar,
                    ivAvatarFrame,
                    svgaView,
                    tvDisplayName,
                    tvMessage,
                    vipTextJoinedLayout
                  )
                  binding = newBinding
                  return newBinding.root
                }
              }
            }
          }
        }
      }
    }
    // missingId holds the last ID whose lookup was attempted, which is the first one that came
    // back null.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  /**
   * Returns false when any queued message has the same sender user name, including the one being
   * shown, so the same sender is never queued twice.
   */
  fun enqueue(chatMessage: ChatMessageModel): Boolean {
    for (queuedMessage in messageQueue) {
      if (chatMessage.senderUserName == queuedMessage.senderUserName) {
        return false
      }
    }

    // Nothing here sets enabled back to false, so showNext is blocked only until the first
    // enqueue.
    if (!enabled) {
      enabled = true
    }
    messageQueue.add(chatMessage)
    showNext()
    return true
  }

  /**
   * Uses peek rather than poll, so the message stays at the head while it is displayed.
   */
  @Synchronized
  fun showNext() {
    if (isShowing || !enabled) {
      return
    }

    val nextItem = messageQueue.peek() ?: return
    show(nextItem)
  }

  /**
   * Builds a new entry view on every call and inserts it at index 0; because the gravity is
   * BOTTOM, the entries stack from the bottom edge.
   */
  @Synchronized
  fun show(item: ChatMessageModel) {
    isShowing = true

    inflateView()

    binding?.rootLayout?.apply {
      bindModel(item)
    }

    addView(binding?.rootLayout, 0)
    // Registering this layout as the callback is what routes the animation's end to onAnimEnd,
    // which starts the dismissal.
    binding?.svgaView?.callback = this

    binding?.rootLayout?.let { container ->
      // Slide the entry in once it has been measured, then play the entrance animation
      container.doOnPreDraw {
        // This runs inside doOnPreDraw because width is 0 before measuring; for example, a width
        // of 600 starts the entry at -600 and slides it to 0 over 300 ms.
        val slideIn = ObjectAnimator.ofFloat(container, "translationX", -container.width.toFloat(), 0f).apply {
          repeatCount = 0
          duration = 300L
        }

        AnimatorSet().apply {
          play(slideIn)
          start()
        }

        lastShownTime = System.currentTimeMillis()

        binding?.svgaView?.loops = 1

        // A non-blank custom entrance animation from the message takes precedence; otherwise the
        // animation is chosen by VIP level.
        binding?.svgaView?.prepareAndLoad(
          if (AppUtils.isNotBlank(item.senderEntranceAnimation)) {
            item.senderEntranceAnimation!!
          } else {
            getSvgaEntrance(item.senderLevelVip)
          }
        )
      }
    }
  }

  /**
   * Picks an animation by level band: 3 or lower (including 0 and negative levels) gives the first
   * asset, 5 gives the second, and 10 or higher gives the last.
   */
  private fun getSvgaEntrance(levelVipId: Int): String {
    return when {
      levelVipId < 4 ->
        "svga/09_VIP_1_3_(Panda_walking).svga"

      levelVipId < 6 ->
        "svga/09_VIP_4_5_(Panda_ride_horse).svga"

      levelVipId < 8 ->
        "svga/09_VIP_6_7_(Armored_Panda_ride_armored_horse).svga"

      levelVipId < 10 ->
        "svga/09_VIP_8_9_(Armored_Panda_ride_flying_horse).svga"

      else ->
        "svga/09_VIP_10_12_(Armored_Panda_ride_dragon).svga"
    }
  }

  override fun getKoin(): Koin = org.koin.core.context.GlobalContext.get()

  override fun onDetachedFromWindow() {
    // Drops the context reference when the view leaves the window.
    contextRef.clear()
    super.onDetachedFromWindow()
  }

  override fun onAnimRepeat() {}

  override fun onAnimFrame(frame: Int, percentage: Double) {}

  companion object {
    /**
     * Removes the entry from its parent if the view is still reachable, polls the displayed
     * message, then clears isShowing; showNext must run after that reset, or it would return at
     * once.
     */
    @JvmStatic
    fun dismissFrame(
      viewBlsVipJoinView: BlsMessageVipJoinTopLayout,
      animV: WeakReference<View>
    ) {
      viewBlsVipJoinView.let {
        val view = animV.get()
        if (view != null) {
          (view.parent as ViewGroup).removeView(view)
        }
        viewBlsVipJoinView.messageQueue.poll()
        viewBlsVipJoinView.isShowing = false
        viewBlsVipJoinView.showNext()
        animV.clear()
      }
    }
  }
}
