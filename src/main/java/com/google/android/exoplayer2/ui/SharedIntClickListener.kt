package com.google.android.exoplayer2.ui

import android.view.View
import app.adapters.TransactionViewHolder
import app.bralatra2.BralaTraListener

/**
 * Shared click listener of the app, kept under this package name by its callers. The constructor
 * used decides the action: open a transaction's post, or remove an entry of an upload list.
 */
class SharedIntClickListener private constructor(private val first: Any, private val second: Int, private val mode: Int) :
    View.OnClickListener {

    constructor(holder: TransactionViewHolder, postId: Int) : this(holder, postId, 0)

    constructor(listener: BralaTraListener, position: Int) : this(listener, position, 1)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> (first as TransactionViewHolder).listener.openPost(second)
            else -> (first as BralaTraListener).onIndexChanged(second)
        }
    }
}
