package sg.galreno.klive.screen.postscreen.creatorOptions

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The price input of the creator options: numericValue is the typed amount, 0 when there is none. */
class PriceEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    val numericValue: Double
        get() = text.toString().filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: 0.0
}
