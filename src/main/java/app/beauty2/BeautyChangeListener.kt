/*
 * Callbacks for adjusting one beauty item, keyed by its index: the adjustment starting, the
 * adjustment ending, and its value changing.
 */
package app.beauty2

import app.beauty.FilterItem

interface BeautyChangeListener {
    fun onChangeStart(index: Int, progress: Int, item: FilterItem)
    fun onChangeEnd(index: Int, progress: Int, item: FilterItem)
    fun onValueChanged(index: Int, item: FilterItem)
}
