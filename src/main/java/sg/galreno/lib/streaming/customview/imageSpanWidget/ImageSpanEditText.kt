/*
 * Extends AppCompatTextView rather than an edit text and adds no behaviour; it only provides the
 * two constructors used when inflating from XML.
 */
package sg.galreno.lib.streaming.customview.imageSpanWidget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * Image span edit text
 */
internal class ImageSpanEditText : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )
}
