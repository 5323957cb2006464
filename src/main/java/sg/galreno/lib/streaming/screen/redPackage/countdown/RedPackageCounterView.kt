/*
 * Shows a countdown to each queued red package's activation time, one package at a time, and tells
 * a listener when each countdown ends. replaceQueue fills pendingQueue and, when no countdown is
 * running, calls resetCounter. resetCounter starts a coroutine that polls packages, updates the
 * clock once a second and hides the view when the queue is empty. That coroutine runs in the scope
 * field, so scope must be set before either call or no countdown starts. currentPackage holds the
 * package being counted, so a later replaceQueue can leave it out of the new list.
 */
package sg.galreno.lib.streaming.screen.redPackage.countdown

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.knockknock.live.R
import app.ui.binding.AchievementBoardBinding
import app.util.media.DateUtils
import app.image.loadGiftImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.RedPackageCurrentLite
import app.login2.invisible
import app.login2.visible
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class RedPackageCounterView : ConstraintLayout {
    val binding: AchievementBoardBinding
    /**
     * Handle of the running countdown coroutine; it is null until resetCounter runs with a
     * non-null scope, and replaceQueue checks isActive on it to decide whether to restart.
     */
    var countdownJob: Job? = null
    /**
     * Packages still waiting; the one being counted has already been polled out, which is why the
     * on-screen counter adds one to its size.
     */
    var pendingQueue: Queue<RedPackageCurrentLite> = ConcurrentLinkedQueue<RedPackageCurrentLite>()
    var currentPackage: RedPackageCurrentLite? = null

    fun interface CountdownListener {
        fun onCountdownFinished(red: RedPackageCurrentLite?)
    }

    var listener: CountdownListener? = null
    var scope: CoroutineScope? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        // Inflated without attaching and then added by hand, so root is this layout's single child
        // and the binding's root view.
        val root: View =
            LayoutInflater.from(context).inflate(R.layout.layout_red_package_counter, this, false)
        this.addView(root)

        // Bind the child views, remembering which id was looked up last for the error message
        var missingId = R.id.imgRedPackage
        var bound: AchievementBoardBinding? = null
        val imgRedPackage = ViewBindings.findChildViewById<ImageView>(root, R.id.imgRedPackage)
        if (imgRedPackage != null) {
            missingId = R.id.txtCountDown
            val txtCountDown = ViewBindings.findChildViewById<TextView>(root, R.id.txtCountDown)
            if (txtCountDown != null) {
                missingId = R.id.txtCounter
                val txtCounter = ViewBindings.findChildViewById<TextView>(root, R.id.txtCounter)
                if (txtCounter != null) {
                    missingId = R.id.viewCenterDot
                    val viewCenterDot = ViewBindings.findChildViewById<View>(root, R.id.viewCenterDot)
                    if (viewCenterDot != null) {
                        missingId = R.id.viewGap
                        val viewGap = ViewBindings.findChildViewById<View>(root, R.id.viewGap)
                        if (viewGap != null) {
                            bound = AchievementBoardBinding(
                                root as ConstraintLayout,
                                imgRedPackage,
                                txtCountDown,
                                txtCounter,
                                viewCenterDot,
                                viewGap
                            )
                        }
                    }
                }
            }
        }
        // The exception names the last id looked up; if txtCounter is missing, missingId is
        // R.id.txtCounter at this point.
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )

        binding.imgRedPackage.loadGiftImage(R.drawable.bls_ic_red_package_gift)
    }

    @SuppressLint("SetTextI18n")
    fun resetCounter() {
        // Cancelling first keeps a single loop polling the queue, so two loops cannot count the
        // same packages.
        countdownJob?.cancel()

        // Counts each queued package down to its activation time, one second per tick
        countdownJob = scope?.launch(Dispatchers.Main) {
            while (true) {
                // An empty queue clears currentPackage, hides the view and ends the job, so the
                // next replaceQueue takes its restart branch.
                if (pendingQueue.isEmpty()) {
                    currentPackage = null
                    this@RedPackageCounterView.invisible()
                    break
                }
                this@RedPackageCounterView.visible()
                // poll can still return null if another thread emptied the queue after the check;
                // continue goes back to the emptiness test.
                val red = pendingQueue.poll() ?: continue

                currentPackage = red
                val activeTimestamp = red.datetimeActiveTimestamp
                val nowSeconds = TimeUnit.MILLISECONDS.toSeconds(
                    System
                        .currentTimeMillis()
                )
                // Remaining seconds are derived once; with activation at 1000 and now 990 this is
                // 10, while a time already passed gives zero or less.
                var countDownTimestamp = activeTimestamp - nowSeconds
                cv.a_2.b.a(
                    "" + nowSeconds + " " +
                            activeTimestamp + " " + countDownTimestamp
                )
                // Set before the loop so a package with zero or negative remaining time still
                // shows a value before the listener fires at once.
                binding.txtCountDown.text = DateUtils.formatClock(countDownTimestamp)
                // Counts down the local value instead of re-reading the clock: starting at 3 it
                // shows 3, 2 and 1 about a second apart, then leaves at 0.
                while (countDownTimestamp > 0) {
                    // Size plus one counts the current package together with those still waiting.
                    binding.txtCounter.text = (pendingQueue.size + 1).toString()
                    binding.txtCountDown.text = DateUtils.formatClock(countDownTimestamp)
                    countDownTimestamp--
                    delay(1000)
                }
                // The listener gets the finished package, then the loop moves on to the next
                // queued one.
                listener?.onCountdownFinished(red)
            }
        }
    }

    fun replaceQueue(newList: List<RedPackageCurrentLite>) {
        // A list shorter than what is waiting is ignored entirely; with 3 queued, a 2-item list
        // changes nothing.
        if (newList.size < pendingQueue.size) {
            return
        }
        pendingQueue.clear()

        // While a package is being counted, it is removed from the new list by id so it is not
        // counted twice; the running loop picks up the refilled queue without a restart.
        if (countdownJob?.isActive == true && currentPackage != null) {
            val filtered: MutableList<RedPackageCurrentLite> = newList.toMutableList()
            val current: RedPackageCurrentLite? = currentPackage
            if (current != null) {
                filtered.removeAll { red: RedPackageCurrentLite -> red.id == current.id }
            }
            pendingQueue.addAll(filtered)
        } else {
            // With no active countdown, the whole list is queued and a new loop is started.
            pendingQueue.addAll(newList)
            resetCounter()
        }
    }

    /**
     * Changes only the height of viewGap, keeping its other layout parameters.
     */
    fun setGapHeight(heightPx: Int) {
        val lp = binding.viewGap.layoutParams
        lp.height = heightPx
        binding.viewGap.layoutParams = lp
    }
}
