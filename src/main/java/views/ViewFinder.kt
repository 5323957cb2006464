package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Looks up a descendant view by id, as generated view bindings do; null when there is none.
 * Every name here is [ViewBindings.findChildViewById].
 */
object ViewFinder {
    fun findChildViewById(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)

    /** The typed form: the view found, as the type the caller names. */
    @JvmName("findTypedChildViewById")
    fun <T : View> findChildViewById(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)

    fun findChild(root: View, id: Int): View? = findChildViewById(root, id)

    fun findChildView(root: View, id: Int): View? = findChildViewById(root, id)

    fun findChildById(root: View, id: Int): View? = findChildViewById(root, id)
}
