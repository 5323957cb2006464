package app.taggable

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * The inflater for a parent's context; name is the parameter's name, reported when parent is
 * missing.
 */
object LayoutInflaterProvider {
    fun inflaterFor(parent: ViewGroup?, name: String): LayoutInflater =
        LayoutInflater.from(requireNotNull(parent) { "$name must not be null" }.context)
}
