package sg.galreno.lib.core.view

import android.content.Context
import android.util.AttributeSet

/**
 * The round avatar image of the app: the image cropped to a circle, with an optional border
 * (de.hdodenhof.circleimageview does the drawing).
 */
open class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : de.hdodenhof.circleimageview.CircleImageView(context, attrs, defStyle)
