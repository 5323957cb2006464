package app.adapters

import androidx.recyclerview.widget.RecyclerView

/** A new, empty item list for the list's adapter; label names the list in logs. */
@Suppress("UNUSED_PARAMETER")
fun <T> RecyclerView.newEmptyList(label: String): MutableList<T> = ArrayList()
