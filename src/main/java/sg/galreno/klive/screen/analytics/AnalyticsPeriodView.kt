package sg.galreno.klive.screen.analytics

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The header row of the analytics lists that holds the period controls laid out in it.
 */
class AnalyticsPeriodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle)
