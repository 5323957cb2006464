package welletro

import android.view.View

/** Told of a touch event on an item of the call container (the view, and the item when there is one). */
fun interface OnItemEventListener {
    fun onItemEvent(view: View, item: Any?)
}
