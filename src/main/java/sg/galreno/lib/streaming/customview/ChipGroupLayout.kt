/*
 * Builds chip-style TextViews from XML styling attributes and arranges all children in wrapped
 * rows. onLayout computes a Rect per visible child without placing it, then alignRows edits those
 * Rects in place, and only then is each child laid out from its edited Rect. Chips are added only
 * as layout-editor preview items. Tapping one records it in selectedItem before its callback runs.
 */
package sg.galreno.lib.streaming.customview

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import util.DimensionUtils
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.TagListLiveStreamModel

/**
 * Places children left to right and starts a new row when the next child would pass the right
 * padding edge. It then shifts every non-empty row to the left, middle or right per the alignment.
 */
class ChipGroupLayout : ViewGroup{
    private var lineSpacing = DimensionUtils.dpToPx(8)
    private var horizontalSpacing = DimensionUtils.dpToPx(8)
    private var verticalPadding = DimensionUtils.dpToPx(4)
    private var horizontalPadding = DimensionUtils.dpToPx(8)
    private var textSize = DimensionUtils.dpToPx(12)
    private var textColorRes: Int = R.color.white
    private var alignment = Alignment.CENTER
    /**
     * Number of placeholder chips onFinishInflate builds when shown in the layout editor.
     */
    private var previewCount = 8
    private var chipBackgroundRes = 0
    /**
     * Stays null when no font attribute is given or in edit mode, so chips then keep the TextView
     * default typeface.
     */
    private var typeface: Typeface? = null

    /**
     * Set by a chip's click listener before its onSelected callback runs, so the callback can
     * already read it.
     */
    var selectedItem: TagListLiveStreamModel? = null

    enum class Alignment {
        LEFT, CENTER, RIGHT
    }

    companion object {
        const val ZERO: Int = 0
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Read the styleable attributes in code
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ChipGroupLayout,
            defStyleAttr,
            ZERO
        )
        // The numeric indices are positions in the R.styleable.ChipGroupLayout array and must
        // match the attribute each line means to read; an absent attribute keeps the field's
        // current default.
        lineSpacing = typedArray.getDimensionPixelSize(6, lineSpacing)
        horizontalSpacing =
            typedArray.getDimensionPixelSize(1, horizontalSpacing)
        verticalPadding = typedArray.getDimensionPixelSize(7, verticalPadding)
        horizontalPadding =
            typedArray.getDimensionPixelSize(2, horizontalPadding)
        textSize = typedArray.getDimensionPixelSize(5, textSize)
        textColorRes = typedArray.getResourceId(3, textColorRes)
        val customFont = typedArray.getResourceId(4, ZERO)
        chipBackgroundRes = typedArray.getResourceId(0, chipBackgroundRes)
        previewCount = typedArray.getInt(8, previewCount)
        // The default is CENTER's ordinal, 1, so an absent attribute keeps CENTER, and unknown
        // values also fall back to CENTER.
        val alignValue = typedArray.getInt(9, alignment.ordinal)
        alignment =
            when (alignValue) {
                0 -> Alignment.LEFT
                1 -> Alignment.CENTER
                2 -> Alignment.RIGHT
                else -> Alignment.CENTER
            }
        // Every value is read before recycle, since the TypedArray must not be used afterwards;
        // the font id is held in customFont for the load below.
        typedArray.recycle()
        // 0 means no font attribute was set, and fonts are not loaded in edit mode, so previews
        // use the default typeface.
        if (customFont > 0) {
            if (!isInEditMode) {
                typeface = ResourcesCompat.getFont(context, customFont)
            }
        }
    }

    /**
     * The view's own size comes only from the specs through default View sizing, not from the rows
     * built in onLayout; children are then measured against the same specs, and measureChildren
     * skips GONE children.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each row maps child index to Rect in insertion order, so alignRows can treat the first
        // and last entries as the row's leftmost and rightmost chips.
        val rows = ArrayList<LinkedHashMap<Int, Rect>>()
        var currentRow = LinkedHashMap<Int, Rect>()
        // Right limit for a child's right edge in local coordinates. Example: width 300, no
        // padding, spacing 8, chips 100 wide: chip 0 at 0-100, chip 1 at 108-208, and chip 2 would
        // end at 308, past 300, so it opens a new row at x 0.
        val maxWidth = r - l - paddingRight
        var posX = paddingLeft
        var posY = paddingTop
        // Bottom of the last placed child, the next line starts below it
        var lastBottom = paddingTop

        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            if (child.visibility != GONE) {
                // Check if the child view exceeds the maxWidth
                if (posX + childWidth > maxWidth) {
                    // Move to the next line
                    posX = paddingLeft
                    // The new row starts below the last placed child's bottom, so row height is
                    // taken from that child rather than the tallest one.
                    posY = lastBottom + lineSpacing
                    // If the first visible child is already too wide, this adds an empty row,
                    // which alignRows skips.
                    rows.add(currentRow)
                    currentRow = LinkedHashMap()
                } else if (i != ZERO) {
                    // Add spacing between child views
                    posX += horizontalSpacing
                }

                val childLeft = posX
                val childTop = posY
                val childRight = posX + childWidth
                val childBottom = posY + childHeight
                currentRow[i] = Rect(childLeft, childTop, childRight, childBottom)
                lastBottom = childBottom
                posX += childWidth
            }
        }
        // The row in progress is only added on a wrap, so the last one is added here; with no
        // visible children it is empty.
        rows.add(currentRow)
        // All three branches make the same call; the left, center or right choice is made inside
        // alignRows from the alignment field.
        when (alignment) {
            Alignment.LEFT -> {
                alignRows(rows, l, r)
            }

            Alignment.CENTER -> {
                alignRows(rows, l, r)
            }

            Alignment.RIGHT -> {
                alignRows(rows, l, r)
            }
        }
        // alignRows edited these Rects in place, so children get the aligned left and right edges
        // with the tops from the first pass.
        for (row in rows) {
            for ((index, position) in row.entries) {
                getChildAt(index).layout(position.left, position.top, position.right, position.bottom)
            }
        }
    }

    /**
     * Moves each non-empty row as a block, keeping chip widths and putting horizontalSpacing
     * between neighbours; tops and bottoms are left unchanged.
     */
    private fun alignRows(rows: ArrayList<LinkedHashMap<Int, Rect>>, l: Int, r: Int) {
        for (row in rows) {
            if (row.isEmpty()) {
                continue
            }
// find the first and the last elements
            val rowList = row.toList()
            val firstView = rowList.first()
            val lastView = rowList.last()
            val firstChildRect = firstView.second
            val lastChildRect = lastView.second
            // calculate the new position based on the alignment
            val freeSpace = r - lastChildRect.right + firstChildRect.left - l
            var nextPosX = when (alignment) {
                Alignment.LEFT -> paddingLeft
                Alignment.RIGHT -> freeSpace - paddingRight
                Alignment.CENTER -> (freeSpace * 0.5).toInt()
            }
            for ((_, position) in row) {
                val childWidth = position.width()
                val childLeft = nextPosX
                val childRight = nextPosX + childWidth
                position.left = childLeft
                position.right = childRight
                nextPosX += childWidth + horizontalSpacing
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
//         Add preview items for edit mode
        if (isInEditMode) {
            // Builds previewCount placeholder models with ids from 0 and labels "Tag 0", "Tag 1"
            // and so on; the empty callback means a tap only updates selectedItem.
            val list = (0 until previewCount).map {
                TagListLiveStreamModel(
                    it,
                    "Tag $it"
                )
            }
            list.forEach {
                addChipView(it) {

                }
            }
        }
    }

    /**
     * Creates one chip from the styling fields read in the constructor and appends it, so chip
     * order follows call order and therefore row order.
     */
    private fun addChipView(item: TagListLiveStreamModel, onSelected: (TagListLiveStreamModel)->Unit) {
        val chipView = TextView(context)
        // Width wraps the text while height is fixed at 32dp; measureChildren measures against
        // these params.
        chipView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, DimensionUtils.dpToPx(32))
        chipView.text = item.tagName
        chipView.gravity = Gravity.CENTER
        // textSize already holds pixels, so the unit is PX to avoid scaling it a second time.
        chipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // Loaded as a color state list, so a selector resource can vary the text color by state.
        chipView.setTextColor(ContextCompat.getColorStateList(context, textColorRes))
        typeface?.let {
            chipView.typeface = it
        }
        chipView.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
        chipView.setBackgroundResource(chipBackgroundRes)
        chipView.setOnClickListener {
            selectedItem = item
            onSelected.invoke(item)
        }
        addView(chipView)
    }

}
