/*
 * Draws an image with an optional filled circle badge and an optional count drawn on top,
 * configured from XML attributes. Each constructor calls initAttributes, which reads the styled
 * attributes and builds the two paints. onSizeChanged then turns the circle offsets into positions
 * against the view edges and works out where the text goes through updatePosition. onDraw paints
 * the circle at the offsets and the text at badgeX/badgeY. setBadgeNumber recomputes the text
 * position and redraws, while the two show toggles only redraw.
 */
package sg.galreno.lib.streaming.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import util.DimensionUtils
import com.knockknock.live.R
import androidx.core.content.res.ResourcesCompat

open class BadgeImageView : AppCompatImageView {
    /**
     * Circle centre, measured from the left and top until onSizeChanged applies badgeAnchor;
     * onDraw uses these values directly.
     */
    var borderOffsetX = 0f
    var borderOffsetY = 0f
    /**
     * Defaults to 8dp when the attribute is absent; set to 0 when the view has no attributes at
     * all.
     */
    var badgeRadius = DimensionUtils.dpToPx(8).toFloat()
    var badgeColor = 0
    private var showBadge = false
    var badgeAnchor = 0
    private var showNumber = false
    var textSize = DimensionUtils.spToPx(7).toFloat()
    var horizontalMargin = 0f
    var verticalMargin = 0f
    var badgePosition = 0
    /**
     * Both paints are created in initAttributes, which each constructor calls, so they exist
     * before any position update or draw.
     */
    lateinit var badgePaint: Paint
    lateinit var textPaint: Paint
    var typefaceResId = 0
    private var badgeNumber = 0
    /**
     * Text baseline origin passed to drawText; only updatePosition writes it.
     */
    var badgeX = 0f
    var badgeY = 0f
    /**
     * Counts below 100 show as they are, so 5 gives "5"; 100 or more gives "99+".
     */
    private val badgeTextNumber: String
        get() = if (badgeNumber < 100) {
            "$badgeNumber"
        } else {
            "99+"
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(context, attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            // Values are read by index into the BadgeImageView styleable array, so each index must
            // match that array's attribute order.
            val a = context.theme.obtainStyledAttributes(
                attrs, R.styleable.BadgeImageView, 0, 0
            )
            borderOffsetX = a.getDimension(3, 0f).toFloat()
            borderOffsetY = a.getDimension(4, 0f).toFloat()
            badgeRadius = a.getDimension(2, badgeRadius)
            badgeColor = a.getColor(0, Color.RED)
            showBadge = a.getBoolean(5, false)
            badgeAnchor = a.getInt(1, 0)
            showNumber = a.getBoolean(6, false)
            textSize = a.getDimension(10, textSize)
            // Margins are rounded to whole pixels, while the offsets, radius and text size keep
            // fractions.
            horizontalMargin = a.getDimensionPixelSize(8, 0).toFloat()
            verticalMargin = a.getDimensionPixelSize(9, 0).toFloat()
            badgePosition = a.getInt(11, 0)
            typefaceResId = a.getResourceId(12, 0)
            badgeNumber = a.getInt(7, badgeNumber)
            // Recycled after the last read; the TypedArray must not be used after this.
            a.recycle()
        } else {
            borderOffsetX = 0f
            borderOffsetY = 0f
            // With no attributes the radius is 0, so a shown badge draws no visible circle until
            // badgeRadius is set.
            badgeRadius = 0f
            badgeColor = Color.RED
        }
        badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = badgeColor
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }
        textPaint.textSize = textSize
        textPaint.typeface = Typeface.DEFAULT_BOLD
        // A resource id of 0 means no font was given, which keeps the default bold face.
        if (typefaceResId > 0) {
            textPaint.typeface = ResourcesCompat.getFont(this.context, typefaceResId)
        }
    }

    // Places the number text: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, 4 centred on the badge.
    fun updatePosition() {
        // Re-applies textSize so a change to the public field takes effect before the text is
        // measured.
        textPaint.textSize = textSize
        val rect = Rect()
        // Measures the exact string onDraw will draw, so "99+" gets a wider box than "5".
        textPaint.getTextBounds(
            badgeTextNumber,
            0,
            badgeTextNumber.length,
            rect
        )
        when (badgePosition) {
            0 -> {
                badgeX = horizontalMargin
                // The baseline sits at the text height, which keeps the glyphs just inside the top
                // edge.
                badgeY = rect.height().toFloat()
            }
            1 -> {
                // Right-aligns the text: width 100, text width 12 and margin 4 give x = 84.
                badgeX = width - rect.width() - horizontalMargin
                badgeY = rect.height().toFloat()
            }
            2 -> {
                badgeX = 0f
                badgeY = height - verticalMargin
            }
            3 -> {
                badgeX = width - rect.width() - horizontalMargin
                badgeY = height - verticalMargin
            }
            4 -> {
                // Centres the text on the circle centre and then shifts it by the margins, so it
                // relies on the offsets already being anchored.
                badgeX = borderOffsetX - rect.width() * 0.5f + horizontalMargin
                badgeY = borderOffsetY + rect.height() * 0.5f + verticalMargin
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showBadge) {
            canvas.drawCircle(borderOffsetX, borderOffsetY, badgeRadius, badgePaint)
        }
        if (showNumber) {
            val showText = badgeTextNumber
            canvas.drawText(
                showText,
                badgeX,
                badgeY,
                textPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Offsets are converted only if the badge is shown when the size changes.
        if (showBadge) {
            // The anchor turns the offsets into distances from the right and/or bottom edge.
            when (badgeAnchor) {
                2 -> {
                    // Example: height 50, paddingBottom 0 and offset 10 move the centre to y = 40.
                    borderOffsetY = height - paddingBottom - borderOffsetY
                }
                1 -> {
                    borderOffsetX = width - paddingRight - borderOffsetX
                }
                3 -> {
                    borderOffsetX = width - paddingRight - borderOffsetX
                    borderOffsetY = height - paddingBottom - borderOffsetY
                }
                else -> {
                }
            }
        }
        // Runs after the anchoring above because position 4 reads the updated offsets.
        if (showNumber) {
            updatePosition()
        }
    }

    /**
     * Recomputes the text box at once, since the number of digits changes its width.
     */
    fun setBadgeNumber(number: Int) {
        badgeNumber = number
        updatePosition()
        invalidate()
    }

    /**
     * Skips invalidate when the value is unchanged.
     */
    fun setShowBadge(showBadge: Boolean) {
        if (showBadge != this.showBadge) {
            this.showBadge = showBadge
            invalidate()
        }
    }

    fun getBadgeNumber(): Int {
        return badgeNumber
    }

    /**
     * Does not call updatePosition, so the text is drawn at the last computed position.
     */
    fun setShowNumber(showNumber: Boolean) {
        this.showNumber = showNumber
        invalidate()
    }
}
