package app.swipe

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.animation.TouchDispatcher
import util.DimensionUtils
import app.logging3.Logger2
import java.util.Queue

/**
 * The callback for the ItemTouchHelper class.
 *
 * This class allows to show buttons under an item of a RecyclerView,
 * when it is swiped to the left by the user.
 */
abstract class SwipeButtonsCallback(
    context: Context,
    private val swipeFlags: Int
) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN,
    ItemTouchHelper.LEFT
) {

    /**
     * Must be set, via attachToRecyclerView, before a swipe completes, since the swipe handler
     * dereferences it with !!.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Width of each button.
     */
    private val buttonWidth: Int = DimensionUtils.dp(56)

    /**
     * Holder for the buttons of a RecyclerView item.
     */
    var buttons: MutableList<SwipeButton> = mutableListOf()

    /**
     * Common buttons that can correspond to each position inside the RecyclerView.
     */
    private val buttonsByPosition: MutableMap<Int, MutableList<SwipeButton>> by lazy {
        HashMap<Int, MutableList<SwipeButton>>()
    }

    /**
     * Fills the given list with the buttons for the given item.
     */
    abstract fun initButtons(
        viewHolder: RecyclerView.ViewHolder,
        buttons: MutableList<SwipeButton>
    )

    abstract fun onItemMoved(fromPosition: Int, toPosition: Int)

    abstract fun swapItems(fromPosition: Int, toPosition: Int)

    private val textColor = Color.parseColor("#88888888")

    /**
     * The position of the item that was swiped last.
     */
    var swipedPosition = -1

    /**
     * Subtracted from a touch's raw y before it is matched against the swiped row.
     */
    @JvmField var offsetY = 0

    /**
     * Start and end positions of the current drag.
     */
    var fromPosition = -1

    /**
     * A value of -1 in either position means no drag move has been recorded yet.
     */
    var toPosition = -1

    /**
     * The items (their positions) that we need to restore
     * after they have been swiped to the left.
     */
    private val recoverQueue: Queue<Int> by lazy {
        // A position is queued at most once until the next drain.
        UniqueIntQueue()
    }

    /**
     * To detect clicks on buttons.
     */
    val gestureDetector: GestureDetector by lazy {
        // Lazy because tapListener is declared below and would still be null if this ran during
        // construction.
        GestureDetector(context, tapListener)
    }

    private val tapListener = object : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            // Stops at the first button whose last drawn region contains the tap. Buttons never
            // drawn have no region and are skipped.
            for (button in buttons) {
                val x = event.x
                val y = event.y
                val clickRegion = button.clickRegion
                val clicked = if (clickRegion != null && clickRegion.contains(x, y)) {
                    button.listener.onButtonClicked(button.position)
                    true
                } else {
                    false
                }
                if (clicked) {
                    break
                }
            }
            // The tap is reported as consumed even when no button was hit.
            return true
        }
    }

    /**
     * Holder for all parameters of the button, related to its appearance on screen.
     */
    class SwipeButton(
        val title: String,
        id: Int,
        val color: Int,
        val listener: ButtonClickListener
    ) {
        /**
         * The position of the item above which we will be drawing the buttons.
         */
        var position: Int = 0

        /**
         * Rectangle of the area, where the button is located.
         */
        var clickRegion: RectF? = null

        /**
         * Paint for the button's background and text.
         */
        val textPaint: Paint = Paint()

        /**
         * The area of the text inside the button, without
         * paddings (top, bottom, etc) or margins.
         */
        val textBounds: Rect = Rect()
    }

    /**
     * The listener is used for implementing what should happen when
     * a concrete button is being clicked.
     */
    interface ButtonClickListener {

        fun onButtonClicked(position: Int)
    }

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is SwipeHolder) {
            viewHolder.onSwipeStarted()
            // Swaps once on release, only if the drag ended somewhere else. For example, dragging
            // from 2 to 5 swaps 2 and 5.
            if (fromPosition != -1 && toPosition != -1 && fromPosition != toPosition) {
                swapItems(fromPosition, toPosition)
            }
            // Reset so the next drag records its own starting position.
            fromPosition = -1
            toPosition = -1
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPos = source.adapterPosition
        val toPos = target.adapterPosition
        // Only the first move of a drag records the start. Later moves update only the end, so
        // moves 2→3 and 3→4 leave fromPosition 2 and toPosition 4.
        if (fromPosition == -1) {
            fromPosition = fromPos
        }
        toPosition = toPos
        // Each step is reported at once, while swapItems runs only when the drag is released.
        onItemMoved(fromPos, toPos)
        return true
    }

    override fun onSelectedChanged(
        viewHolder: RecyclerView.ViewHolder?,
        actionState: Int
    ) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE &&
            viewHolder is SwipeHolder
        ) {
            viewHolder.onSwipeEnded()
        }
    }

    /**
     * Called when the RecyclerView's item is swiped to the left.
     */
    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int
    ) {
        // The previously swiped item, if different, is queued to be redrawn. The initial -1 is
        // filtered out when draining.
        val position = viewHolder.adapterPosition
        if (swipedPosition != position) {
            recoverQueue.add(swipedPosition)
        }

        swipedPosition = position

        // Reuses the buttons built while drawing this item, so taps are tested against the regions
        // that were actually drawn.
        if (buttonsByPosition.containsKey(swipedPosition)) {
            buttons = buttonsByPosition[swipedPosition]!!
        } else {
            buttons.clear()
        }

        // Drops cached buttons so the next draw of any item rebuilds them through initButtons.
        buttonsByPosition.clear()
        Logger2.debug("onSwiped at position = $swipedPosition")

        synchronized(this) {
            while (recoverQueue.isNotEmpty()) {
                val pos = recoverQueue.poll()
                if (pos > -1) {
                    Logger2.debug("recoverSwipedItem at $pos")
                    // notifyItemChanged makes the adapter rebind each queued item.
                    recyclerView!!.adapter!!.notifyItemChanged(pos)
                }
            }
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val position = viewHolder.adapterPosition
        val itemView = viewHolder.itemView

        // An item without an adapter position is recorded and not drawn at all.
        if (position < 0) {
            swipedPosition = position
            return
        }

        var translationX = dX

        // Called when the swiping is currently active.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            Logger2.instance.log("onChildDraw --> dX = $dX")
            // Buttons are drawn only while moving left, or at rest.
            if (translationX <= 0) {

                // Buttons are built once per position and cached until the next completed swipe
                // clears the cache.
                val itemButtons = if (!buttonsByPosition.containsKey(position)) {
                    mutableListOf<SwipeButton>().also {
                        initButtons(viewHolder, it)
                        buttonsByPosition[position] = it
                    }
                } else {
                    buttonsByPosition[position]!!
                }

                // Scales the travel so a full-width swipe reveals exactly the buttons. For
                // example, dX -540 on a width of 1080 with 2 buttons of 150 px gives -150.
                translationX = dX * itemButtons.size * buttonWidth / itemView.width
                val itemRight = itemView.right.toFloat()

                Logger2.debug("itemRight ---> $itemRight")

                // Buttons are laid out right to left: index 0 touches the item's right edge, and
                // each next one sits buttonWidth further left.
                itemButtons.forEachIndexed { indices, button ->
                    val right = itemRight - indices * buttonWidth
                    val left = right - buttonWidth

                    Logger2.debug("---------- indices  ---> $indices")
                    Logger2.debug("left ---> $left")
                    Logger2.debug("right ---> $right")

                    val clickRegion = RectF(
                        left,
                        itemView.top.toFloat(),
                        right,
                        itemView.bottom.toFloat()
                    )

                    button.apply {

                        // Draw the button.
                        textPaint.color = color
                        // The same Paint fills the background first and is then recolored white
                        // for the text.
                        c.drawRect(clickRegion, textPaint)

                        // Draw the text inside the button.
                        textPaint.apply {
                            color = Color.WHITE
                            // Text size is 12 scaled by the system display density.
                            textSize = Resources.getSystem().displayMetrics.density * 12
                            val centerY = clickRegion.height() / 2f
                            val centerX = clickRegion.width() / 2f
                            textAlign = Paint.Align.LEFT
                            getTextBounds(
                                title, 0, title.length, textBounds
                            )
                            // Subtracting textBounds.left and textBounds.bottom offsets the glyphs
                            // from the drawing origin and baseline so the text is centred.
                            val dx = centerX - textBounds.width() / 2f - textBounds.left
                            val dy = centerY + (textBounds.height() / 2f) - textBounds.bottom
                            c.drawText(title, clickRegion.left + dx, clickRegion.top + dy, this)
                        }

                        // Stored for the tap listener, which tests touches against the last drawn
                        // region.
                        this.clickRegion = clickRegion
                        this.position = position
                    }
                }

                Logger2.info("buttons' with = ${itemButtons.size * buttonWidth}")
            }
        }
        Logger2.info("onChildDraw --> translationX = $translationX")
        Logger2.info("isCurrentlyActive = $isCurrentlyActive")

        // Passes the scaled translationX, so the item slides only as far as the buttons are wide.
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            translationX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    private val touchListener = TouchDispatcher(this)

    /**
     * Attaches a given RecyclerView to this ItemTouchHelper.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView.apply {
            setOnTouchListener(touchListener)
        }
        ItemTouchHelper(this).apply {
            attachToRecyclerView(this@SwipeButtonsCallback.recyclerView)
        }
    }

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        val factor = 5f
        Logger2.instance.log("getSwipeVelocityThreshold = ${10f * defaultValue}")
        return defaultValue * factor
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 0.2f
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        return defaultValue * 0.1f
    }
}
