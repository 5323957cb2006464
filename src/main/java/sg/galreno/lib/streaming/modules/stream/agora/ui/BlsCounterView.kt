/*
 * Shows a minutes:seconds timer built from per-digit drawables instead of text. init reads the
 * digit and colon sizes from XML and inflates the layout; onFinishInflate finds the four digit
 * images and the colon, applies those sizes and shows 00:00. updateDisplay splits a time in
 * seconds into four digits and swaps only the images whose digit changed.
 */
package sg.galreno.lib.streaming.modules.stream.agora.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.knockknock.live.R

class BlsCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel defaults kept when the XML attribute is absent; init overwrites them before
     * onFinishInflate applies them.
     */
    private var digitWidth = 20
    private var digitHeight = 35
    private var colonWidth = 5
    private var colonHeight = 16

    private lateinit var ivMinute1: ImageView
    private lateinit var ivMinute2: ImageView
    private lateinit var ivSecond1: ImageView
    private lateinit var ivSecond2: ImageView
    private lateinit var ivColon: ImageView

    /**
     * -1 matches no digit, so the first updateDisplay sets every image; after that an image is
     * reset only when its digit changes.
     */
    private var cachedMinute1 = -1
    private var cachedMinute2 = -1
    private var cachedSecond1 = -1
    private var cachedSecond2 = -1

    /**
     * Starts at Long.MAX_VALUE until the first updateDisplay; the digits are drawn from the
     * argument, not from this.
     */
    var currentTime: Long = Long.MAX_VALUE
        private set

    init {
        // The numeric indices follow the attribute order of R.styleable.BlsCounterView; each read
        // keeps the default when unset.
        val a = context.obtainStyledAttributes(attrs, R.styleable.BlsCounterView, 0, 0)
        digitWidth = a.getDimensionPixelSize(3, digitWidth)
        digitHeight = a.getDimensionPixelSize(2, digitHeight)
        colonWidth = a.getDimensionPixelSize(1, colonWidth)
        colonHeight = a.getDimensionPixelSize(0, colonHeight)
        a.recycle()

        LayoutInflater.from(context)
            .inflate(R.layout.bls_layout_counter, this, true)
    }

    fun updateDisplay(time: Long) {
        // Non-positive times are stored as Int.MAX_VALUE
        currentTime = if (time > 0) time else 2147483647L

        // Hours are dropped: time = 3725 gives minutes 62 % 60 = 2 and seconds 5, so digits 0, 2,
        // 0, 5 show 02:05.
        val minutes = ((time / 60) % 60).toInt()
        val seconds = (time % 60).toInt()

        val m1 = (minutes / 10F).toInt()
        val m2 = minutes % 10
        val s1 = (seconds / 10F).toInt()
        val s2 = seconds % 10

        if (m1 != cachedMinute1) {
            cachedMinute1 = m1
            ivMinute1.setImageResource(getDigitDrawable(m1))
        }
        if (m2 != cachedMinute2) {
            cachedMinute2 = m2
            ivMinute2.setImageResource(getDigitDrawable(m2))
        }
        if (s1 != cachedSecond1) {
            cachedSecond1 = s1
            ivSecond1.setImageResource(getDigitDrawable(s1))
        }
        if (s2 != cachedSecond2) {
            cachedSecond2 = s2
            ivSecond2.setImageResource(getDigitDrawable(s2))
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        ivMinute1 = findViewById(R.id.blsIvMinute1)
        ivMinute2 = findViewById(R.id.blsIvMinute2)
        ivSecond1 = findViewById(R.id.blsIvSecond1)
        ivSecond2 = findViewById(R.id.blsIvSecond2)
        ivColon   = findViewById(R.id.blsColon)

        ivMinute1.layoutParams.width  = digitWidth
        ivMinute1.layoutParams.height = digitHeight
        ivMinute2.layoutParams.width  = digitWidth
        ivMinute2.layoutParams.height = digitHeight
        ivSecond1.layoutParams.width  = digitWidth
        ivSecond1.layoutParams.height = digitHeight
        ivSecond2.layoutParams.width  = digitWidth
        ivSecond2.layoutParams.height = digitHeight
        ivColon.layoutParams.width    = colonWidth
        ivColon.layoutParams.height   = colonHeight
        requestLayout()

        updateDisplay(0L)
    }

    /**
     * Returns 0 outside 0..9, which only a negative time reaches, since its remainders are
     * negative.
     */
    fun getDigitDrawable(digit: Int): Int = when (digit) {
        0 -> R.drawable.bls_ic_time_number_0
        1 -> R.drawable.bls_ic_time_number_1
        2 -> R.drawable.bls_ic_time_number_2
        3 -> R.drawable.bls_ic_time_number_3
        4 -> R.drawable.bls_ic_time_number_4
        5 -> R.drawable.bls_ic_time_number_5
        6 -> R.drawable.bls_ic_time_number_6
        7 -> R.drawable.bls_ic_time_number_7
        8 -> R.drawable.bls_ic_time_number_8
        9 -> R.drawable.bls_ic_time_number_9
        else -> 0
    }
}
