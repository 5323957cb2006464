package sg.galreno.klive.customizedView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.knockknock.live.R

/**
 * The send button of a share list row: it reads "Send" until the item has been sent, then "Sent"
 * and takes no more taps.
 */
class BlsSendButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyle) {

    init {
        onSendStateChanged(false)
    }

    fun onSendStateChanged(sent: Boolean) {
        setText(if (sent) R.string.uikit_sent else R.string.uikit_send)
        isSelected = sent
        isEnabled = !sent
    }
}
