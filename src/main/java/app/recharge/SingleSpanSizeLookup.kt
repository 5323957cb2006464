package app.recharge

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Each item occupies a single span.
 */
class SingleSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    /**
     * Every position takes one span, so each row holds as many items as the span count.
     */
    override fun getSpanSize(position: Int) = 1
}
