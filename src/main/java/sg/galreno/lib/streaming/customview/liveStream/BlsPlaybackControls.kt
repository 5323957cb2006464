/*
 * Playback control bar with a play/pause button, a seek bar, and position and duration labels.
 * showControls makes the bar fully visible and schedules hideRunnable 8 s later; fadeAnimator
 * fades alpha to 0 over 2 s and then sets the bar to GONE. updateProgress moves the seek bar and
 * position label unless the user is dragging the seek bar. While the user drags, the bar stays
 * visible; on release, the new position and its direction go to PlaybackListener and the hide
 * timer restarts.
 */
package sg.galreno.lib.streaming.customview.liveStream

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.config3.BeliveConfig
import app.gift.holder.DispatchClickListener
import app.drabevan.InstanceSupplier
import app.drabevan.PlaybackHideRunnable
import app.util.ContextUtils

import com.knockknock.live.R

import logging.Logger

import java.util.Objects

class BlsPlaybackControls : ConstraintLayout, OnSeekBarChangeListener {
  var playbackListeners: PlaybackListener? = null
  private lateinit var playbackPlayPause: ImageButton
  private lateinit var playbackSeekBar: SeekBar
  private lateinit var playbackCurrentPosition: TextView
  private lateinit var playbackDuration: TextView
  private var seeking = false
  private var lastProgress = 0
  /**
   * Only a real change swaps the icon, so assigning false at the start leaves whatever icon the
   * layout defines.
   */
  var playing : Boolean = false
    set(value)
    {
      if (value == field)
      {
        return
      }

      field = value
      playbackPlayPause.setImageResource(
        if (value) R.drawable.ic_playback_pause else R.drawable.ic_playback_play,
      )
    }

  /**
   * Inflation and view lookup run in bindViews from both constructors, so the lateinit views are
   * ready once construction finishes.
   */
  private val beliveSdkConfigManager: BeliveConfig by lazy(InstanceSupplier)
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    bindViews()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    bindViews()
  }

  private fun bindViews() {
    // Resolves the SDK config manager before the layout is inflated
    Objects.requireNonNull(beliveSdkConfigManager)
    LayoutInflater.from(context)
      .inflate(R.layout.bls_layout_playback_controls, this, true)
    playbackPlayPause = findViewById(R.id.ibPlayPause)
    playbackSeekBar = findViewById(R.id.seekBar)
    playbackCurrentPosition = findViewById(R.id.tvCurrentPosition)
    playbackDuration = findViewById(R.id.tvDuration)
    playbackPlayPause.setOnClickListener(DispatchClickListener(this))
    playbackSeekBar.setOnSeekBarChangeListener(this)
  }

  private val hideRunnable = PlaybackHideRunnable(this)

  internal val fadeAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
    this,
    "alpha",
    1F,
    0F,
  ).apply {
    duration = 2000
    addListener(
      object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        // Setting GONE after the fade means the hidden bar takes no layout space and receives no
        // touches.
        override fun onAnimationEnd(animation: Animator) {
          visibility = GONE
          Logger.log("ObjectAnimator end")
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
      },
    )
  }

  /**
   * Cancelling the fade first stops it from overriding the alpha reset; removing the pending hide
   * keeps only one hide scheduled, so each call restarts the full 8000 ms.
   */
  fun showControls() {
    fadeAnimator.cancel()
    visibility = VISIBLE
    alpha = 1F
    handler.removeCallbacks(hideRunnable)

    handler.postDelayed(
      hideRunnable,
      8000,
    )
  }

  /**
   * While the user is dragging, player updates are ignored so the thumb is not pulled away from
   * the user's finger.
   */
  fun updateProgress(playbackTimeMillis: Long, progress: Int) {
    if (seeking) {
      return
    }

    lastProgress = progress
    playbackSeekBar.setProgress(progress)
    playbackCurrentPosition.setText(
      ContextUtils.formatHoursMinutesSeconds(
        playbackTimeMillis,
      ),
    )
  }

  /**
   * Stops both the pending hide and any fade that is running, so the bar stays fully shown for the
   * whole drag.
   */
  override fun onStartTrackingTouch(seekBar: SeekBar) {
    seeking = true
    // Records where the drag started so onStopTrackingTouch can tell which way the user moved.
    lastProgress = seekBar.progress
    playbackListeners?.onSeekStarted()
    handler.removeCallbacks(hideRunnable)
    fadeAnimator.cancel()
    alpha = 1F
    visibility = VISIBLE
  }

  override fun onStopTrackingTouch(seekBar: SeekBar) {
    seeking = false
    // For example, a drag from 40 to 25 reports backward as true; releasing at the same value
    // reports false.
    val backward = seekBar.progress < lastProgress

    playbackListeners?.onSeekStopped(seekBar.progress, backward)
    showControls()
  }

  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
  }

  interface PlaybackListener {
    fun onPlayPause()
    fun onControlsHidden()
    fun onSeekStopped(trackPosition: Int, backward: Boolean)
    fun onSeekStarted()
  }

  fun setPlaybackDuration(duration: Long) {
    playbackDuration.text = ContextUtils.formatHoursMinutesSeconds(duration)
  }
}
