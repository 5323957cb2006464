/*
 * Shows a single movable title over a padded frame, along with a clickable view in binding.second
 * whose visibility shouldShowFloatingTextButton controls. A title arrives either from a
 * FloatingTextModel through applyModel, whose position is a fraction of the padded size, or from
 * ComposeTextDialog through showTitleDialog. The dialog path then reports the new text, color and
 * fractional position to the registered listener. Both paths end in drawTitle, which shrinks the
 * text to fit the width and hands margins to placeView. placeView clamps those margins and stores
 * the pixel result in the shared floatingTextPosition, which is saved and restored with the text
 * and color in the view state.
 */
package sg.galreno.lib.streaming.customview.liveStream

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import com.knockknock.live.R
import app.ui.binding.MixedLayoutBinding
import app.gift.holder.DispatchClickListener
import drabevan.FloatingTextTouchListener
import app.logging3.Logger2
import sg.galreno.lib.streaming.model.chat.FloatingTextModel
import sg.galreno.lib.streaming.model.chat.Position
import app.chat2.ComposeTextDialog
import util.DimensionUtils

class BlsFloatingTextPad : FrameLayout {

    /**
     * Last title passed to drawTitle; it is preset into the dialog and written to the saved state.
     */
    var currentLiveTitle = ""
    var currentLiveTitleColor = Color.WHITE

    /**
     * Set in initViews, which both constructors call, so members that read binding work only once
     * construction has finished.
     */
    lateinit var binding: MixedLayoutBinding
    lateinit var mLiveTitleTextPaint: TextPaint

    var mLiveTitleDraggable = false
    companion object {

        /**
         * Both sizes are Int values from DimensionUtils.dp; drawTitle steps from the first down
         * toward the second one unit at a time.
         */
        val TITLE_TEXT_SIZE = DimensionUtils.dp(21)
        val MIN_TEXT_SIZE = DimensionUtils.dp(6)
    }
    /**
     * Pixel margins of the title inside the padding, not fractions; placeView mutates this same
     * Point in place and returns it.
     */
    lateinit var floatingTextPosition: Point

    /**
     * Stays true until a title is drawn through applyModel or the dialog; while it is true, the
     * dialog centers a newly confirmed title instead of keeping its current margins.
     */
    var isInitialPosition = true

    var lastFloatingTextModel: FloatingTextModel? = null

    /**
     * The setter reaches into binding, so it works once a constructor has run initViews.
     */
    var shouldShowFloatingTextButton: Boolean = false

        set(value) {
            field = value

            (binding.second as View).visibility = if (value) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Only the dialog's confirm path notifies this listener; applyModel draws without calling it.
     */
    internal var onStickyPositionChangedListener: OnStickyPositionChangedListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * Size available to children inside the padding; both values are zero before the first layout
     * pass.
     */
    internal val parentWidthExcludePadding
        get() = width - paddingLeft - paddingRight

    internal val parentHeightExcludePadding
        get() = height - paddingTop - paddingBottom


    /**
     * Clamps x and y so the child fits inside the padded area, writes them as the child's left and
     * top margins and records them in floatingTextPosition. The checks against 0 run before the
     * checks against the far edge, so a child wider than the area ends at a negative margin.
     * Example: area width 500, child width 120 and x 450 give 450 + 120 > 500, so marginX becomes
     * 380.
     */
    internal fun placeView(view: View, x: Int, y: Int): Point {

        val childWidth = view.width
        val childHeight = view.height

        val layoutWidth = parentWidthExcludePadding
        val layoutHeight = parentHeightExcludePadding

        var marginX = x
        var marginY = y

        if (marginX < 0) {
            marginX = 0
        }
        if (marginX + childWidth > layoutWidth) {
            marginX = layoutWidth - childWidth
        }
        if (marginY < 0) {
            marginY = 0
        }
        if (marginY + childHeight > layoutHeight) {
            marginY = layoutHeight - childHeight
        }

        val topLayoutParam = view.layoutParams as LayoutParams
        topLayoutParam.setMargins(marginX, marginY, 0, 0)

        Logger2.log("marginX %d , marginY %d", marginX, marginY)

        // Changed margins take effect only on the next layout, so a layout pass is requested here.
        view.requestLayout()

        floatingTextPosition.set(marginX, marginY)

        return floatingTextPosition
    }

    fun initViews() {
        isSaveEnabled = true
        // The layout is inflated with this pad as its parent, so its views become children and can
        // be found by id next.
        LayoutInflater.from(context).inflate(R.layout.bls_frame_layout_floating_text, this)

        val button = findViewById<ImageButton>(R.id.btnFloatingText)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.btnFloatingText)
            )
        val textView = findViewById<TextView>(R.id.tvFloatingText)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.tvFloatingText)
            )

        binding = MixedLayoutBinding(this, button, textView).apply {
            (third as View).setOnTouchListener(FloatingTextTouchListener(this@BlsFloatingTextPad))
        }
        mLiveTitleTextPaint = (binding.third as TextView).paint

        // Must exist before drawTitle or placeView run, since placeView writes into it.
        floatingTextPosition = Point()
        (binding.second as View).setOnClickListener(DispatchClickListener(this))
    }

    /**
     * Scales the model's fractional position by the current padded size. For example, position.x
     * 0.25 in an 800-pixel-wide area gives x = 200.
     */
    fun applyModel(model: FloatingTextModel) {


        try
        {
            model.run {
                drawTitle(
                    title = floatingTextContent,
                    x = (position.x * parentWidthExcludePadding).toInt(),
                    y = (position.y * parentHeightExcludePadding).toInt(),
                    textColor = try {
                        Color.parseColor(colorCode)

                    } catch (e: Exception) {
                        try {
                            ContextCompat.getColor(
                                context,
                                R.color.bls_floating_color_default
                            ).also { Logger2.logError(e) }
                        } catch (e: NullPointerException) {
                            Logger2.logError(e)
                            // Returns from applyModel itself, so nothing is drawn and the model is
                            // not recorded.
                            return
                        }
                    }
                )
            }.also {
                // Runs only after drawTitle returns, so a failed draw leaves the initial-position
                // flag and the last model as they were.
                isInitialPosition = false

                lastFloatingTextModel = model

            }
        }
        catch (e: NullPointerException) {
            Logger2.logError(e)
        }

    }

    /**
     * Sizes the title to fit the width and first clamps its margins using the measured text width
     * and font height. It then lets placeView clamp again with the text view's size and set the
     * margins, and returns the shared floatingTextPosition.
     */
    fun drawTitle(title: String, x: Int, y: Int, textColor: Int): Point {
        val layoutWidth = parentWidthExcludePadding
        val layoutHeight = parentHeightExcludePadding

        mLiveTitleTextPaint = (binding.third as TextView).paint
        var currentTextSize = TITLE_TEXT_SIZE
        mLiveTitleTextPaint.textSize = currentTextSize.toFloat()
        var score = mLiveTitleTextPaint.measureText(title, 0, title.length).toInt()

        // Shrink the text until it fits the width, but not below the minimum size
        while (score > layoutWidth) {
            --currentTextSize
            mLiveTitleTextPaint.textSize = currentTextSize.toFloat()
            score = mLiveTitleTextPaint.measureText(title, 0, title.length).toInt()

            if (currentTextSize == MIN_TEXT_SIZE) {
                break
            }
        }

        // Line height from ascent to descent, used to keep the bottom of the title inside the
        // area.
        val titleHeight =
            (mLiveTitleTextPaint.fontMetrics.descent - mLiveTitleTextPaint.fontMetrics.ascent).toInt()

        var floatingTextMarginLeft = x
        var floatingTextMarginTop = y

        // Pulls the title left or up so that its measured box ends at the edge; placeView then
        // resets negative values.
        if (x + score > layoutWidth) {
            floatingTextMarginLeft = layoutWidth - score
        }
        if (y + titleHeight > layoutHeight) {
            floatingTextMarginTop = layoutHeight - titleHeight
        }

        // Text and color are applied only after this call, so placeView clamps with the text
        // view's size from its previous content.
        val point = placeView(
            view = (binding.third as TextView),
            x = floatingTextMarginLeft,
            y = floatingTextMarginTop
        )

        (binding.third as TextView).text = title
        (binding.third as TextView).setTextColor(textColor)

        currentLiveTitle = title
        currentLiveTitleColor = textColor


        return point
    }

    /**
     * Opens ComposeTextDialog preloaded with the current title and color; the context must be an
     * AppCompatActivity for the cast to reach its fragment manager.
     */
    fun showTitleDialog() {
        val supportFragmentManager = this.context.let {
            (it as AppCompatActivity).supportFragmentManager
        }

        supportFragmentManager?.let { fragmentManager ->

            val dialog = ComposeTextDialog()

            val args = Bundle()
            // Argument keys under which the current title and color are passed to the dialog.
            args.putString("CURRENT_LIVE_TITLE", currentLiveTitle)
            args.putInt("CURRENT_LIVE_TITLE_COLOR", currentLiveTitleColor)
            dialog.arguments = args
            dialog.setOnTextConfirmListener(object : ComposeTextDialog.OnTextConfirmListener {
                override fun onConfirm(text: String, color: Int) {
                    val layoutWidth = parentWidthExcludePadding
                    val layoutHeight = parentHeightExcludePadding
                    var marginX = 0
                    var marginY = 0

                    // Centers the first confirmed title using its bounds at the start size. For
                    // example, an area of 1000 by 400 and bounds of 300 by 40 give marginX 350 and
                    // marginY 180.
                    if (isInitialPosition) {
                        val textSize = Rect()
                        mLiveTitleTextPaint.textSize = TITLE_TEXT_SIZE.toFloat()
                        mLiveTitleTextPaint.getTextBounds(
                            text,
                            0,
                            text.length,
                            textSize
                        )
                        marginX = (layoutWidth * 0.5f - textSize.width() * 0.5f).toInt()
                        marginY = (layoutHeight * 0.5f - textSize.height() * 0.5f).toInt()

                        isInitialPosition = false
                    } else {
                        // Later confirmations keep the text view's present margins, so only the
                        // text and color change unless drawTitle has to clamp.
                        val topLayoutParam =
                            (binding.third as TextView).layoutParams as LayoutParams
                        marginY = topLayoutParam.topMargin
                        marginX = topLayoutParam.leftMargin
                    }

                    // drawTitle returns the shared point, so this assignment keeps the same
                    // object.
                    floatingTextPosition = drawTitle(text, marginX, marginY, color)

                    //send event
                    onStickyPositionChangedListener?.run {

                        val model = FloatingTextModel(
                            0,
                            "",
                            "",
                            (binding.third as TextView).text.toString(),
                            DimensionUtils.toHexColor(currentLiveTitleColor),
                            floatingTextPosition.run {
                                // Converts back to fractions of the padded size, the reverse of
                                // applyModel; a title at 350 in a 1000-wide area is reported as x
                                // 0.35.
                                Position(
                                    x = x.toFloat() / layoutWidth,
                                    y = y.toFloat() / layoutHeight
                                )
                            }
                        )
                        onStickyPositionChanged(model)
                    }

                }

            })
            dialog.show(fragmentManager, ComposeTextDialog::class.java.name)
        }
    }

    /**
     * Implemented by the owner to receive each confirmed title with its color and fractional
     * position.
     */
    interface OnStickyPositionChangedListener {
        fun onStickyPositionChanged(lastFloatingTextModel: FloatingTextModel)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Restores pixel margins, not fractions, so a pad of a different size redraws at the same
     * pixels, clamped to fit.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(state)

        currentLiveTitle = savedState.floatingText
        currentLiveTitleColor = savedState.titleColor
        val textColor = currentLiveTitleColor
        floatingTextPosition = savedState.position

        // Drawn once the pad is laid out: before the first layout pass its size is zero, which would
        // shrink the title to the minimum size and clamp the saved position to the corner.
        doOnLayout { drawTitle(
            title = currentLiveTitle,
            x = floatingTextPosition.x,
            y = floatingTextPosition.y,
            textColor = textColor
        ) }
    }

    /**
     * Stores the same floatingTextPosition object, so its x and y are read only when writeToParcel
     * runs.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState!!)
        savedState.floatingText = currentLiveTitle
        savedState.titleColor = currentLiveTitleColor
        savedState.position = floatingTextPosition

        return savedState
    }

    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    fun setOnStickyPositionChangedListener(onStickyPositionChangedListener: OnStickyPositionChangedListener) {
        this.onStickyPositionChangedListener = onStickyPositionChangedListener
        mLiveTitleDraggable = true
    }

    /**
     * floatingText is lateinit, so it must be assigned before writeToParcel; onSaveInstanceState
     * assigns it. The Point is stored as two ints.
     */
    class SavedState : BaseSavedState {

        var titleColor: Int = Color.WHITE
        var position: Point = Point()
        lateinit var floatingText: String

        constructor(superState: Parcelable?) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            // Read each value back in the same order in which it was written
            // to the Parcel
            floatingText = parcel.readString() ?: ""
            titleColor = parcel.readInt()
            position = Point(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Write each value in the order the parcel constructor reads them
            out.writeString(floatingText)
            out.writeInt(titleColor)
            out.writeInt(position.x)
            out.writeInt(position.y)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(`in`: Parcel): SavedState {
                        return SavedState(`in`)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

}
