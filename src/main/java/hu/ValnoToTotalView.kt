package hu

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.knockknock.live.R

/**
 * The viewer page's count of the lucky tickets the viewer holds; it shows only while there are
 * some, and its tap offers their draw (ViewerFragment).
 */
class ValnoToTotalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /** The tickets held, as last set. */
    var total = 0
        private set

    fun setTotalTicket(totalTicket: Int) {
        total = totalTicket
        text = context.getString(R.string.lucky_ticket_total, totalTicket)
        visibility = if (totalTicket > 0) VISIBLE else GONE
    }
}
