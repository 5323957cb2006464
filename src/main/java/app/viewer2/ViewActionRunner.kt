/*
 * Bundles several deferred UI actions into one Runnable: the constructor chosen fixes an action
 * code and a target, and run dispatches on that code. Code 0 hides the system UI of a streaming
 * activity, and 1 starts a marquee's message text. Code 2 slides a gift view out sideways and
 * hands it to GiftRemoveListener. Code 3 smooth-scrolls the viewer's ViewPager2 so it settles on
 * its nearest page.
 */
package app.viewer2

import android.animation.ObjectAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.MarqueeBinding
import app.live.product.ProductListFragment
import sg.galreno.lib.streaming.screen.BaseStreamingActivity
import sg.galreno.lib.streaming.screen.view.GiftComboGroupView
import sg.galreno.lib.streaming.screen.view.GiftRemoveListener
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity

/**
 * Each public constructor fixes the code that matches its parameter type, so a code is only paired
 * with the type its branch in run casts to.
 */
class ViewActionRunner private constructor(private val _action: Int, private val _target: Any) : Runnable {
            constructor(binding: MarqueeBinding) : this(1, binding)

            constructor(activity: BaseStreamingActivity) : this(0, activity)

            constructor(giftView: GiftComboGroupView.GiftView) : this(2, giftView)

            constructor(activity: BeLiveSwipeableViewerActivity) : this(3, activity)

            override fun run() {
                when (_action) {
                    0 -> {
                        BaseStreamingActivity.hideSystemUiCallback(_target as BaseStreamingActivity)
                    }
                    1 -> {
                        (_target as MarqueeBinding).tvMsg.start()
                    }
                    2 -> {
                        val giftView = _target as GiftComboGroupView.GiftView
                        giftView.finished = true
                        // Slides by the view's own width, so the view ends one full width away
                        // from where it started.
                        val distance = giftView.width.toFloat()
                        // Throws if the gift view has no parent view set.
                        val parent = giftView.parentView!!
                        // Direction follows the parent's alignment: a right-aligned parent sends
                        // the view right, any other sends it left. For example, a 300-pixel view
                        // ends at translationX 300 or -300.
                        val translationX = if (!GiftComboGroupView.isAlignParentRight(parent)) -distance else distance
                        val animator = ObjectAnimator.ofFloat(giftView, "translationX", 0f, translationX).apply {
                            duration = 500L
                            interpolator = AccelerateDecelerateInterpolator()
                            start()
                        }
                        // The listener is added right after start(), while the 500 ms animation is
                        // still running, so it still receives the animation's end.
                        animator.addListener(GiftRemoveListener(giftView))
                    }
                    3 -> {
                        val activity = _target as BeLiveSwipeableViewerActivity
                        // A fresh PagerSnapHelper is only used here to measure; it is never
                        // attached to the RecyclerView.
                        val snapHelper = PagerSnapHelper()
                        // The ViewPager2's first child is expected to be its RecyclerView; any
                        // other child means no scroll happens.
                        val viewPager = activity.binding.secondView as ViewPager2
                        val childAt = viewPager.getChildAt(0)
                        if (childAt is RecyclerView) {
                            childAt.let {
                                // Finds the view the pager would snap to; when there is none,
                                // nothing happens.
                                val snapView = snapHelper.findSnapView(it.layoutManager)
                                if (snapView != null) {
                                    val layoutManager = it.layoutManager
                                    val distances = if (layoutManager == null) null else snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView)
                                    // Scrolls only when the offset is nonzero on some axis.
                                    // Distances of (0, 0) mean the page is already aligned, while
                                    // (-40, 0) smooth-scrolls by -40 on x.
                                    if (distances != null && (distances[0] != 0 || distances[1] != 0)) {
                                        it.smoothScrollBy(distances[0], distances[1])
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        val productListFragment = _target as ProductListFragment
                        if (!productListFragment.isAdded) return
                        val viewpagerLayout = productListFragment.container!!
                        val height = viewpagerLayout.height
                        if (height > 0) {
                            val width = viewpagerLayout.width
                            if (width > 0) return
                        }
                        val layoutParams = viewpagerLayout.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.height = -1
                        viewpagerLayout.layoutParams = layoutParams
                    }
                }
            }
        }
