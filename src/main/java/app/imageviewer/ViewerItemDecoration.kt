/*
 * Declares a RecyclerView item decoration that overrides none of its methods.
 */
package app.imageviewer

import androidx.recyclerview.widget.RecyclerView

class ViewerItemDecoration : RecyclerView.ItemDecoration()
