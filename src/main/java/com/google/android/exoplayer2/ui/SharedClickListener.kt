package com.google.android.exoplayer2.ui

import android.view.View
import app.ui.binding.AccountBalanceBinding
import toast.ToastUtils
import app.mainpage2.MainPageHeaderViewHolder
import app.mainpage2.MainPageStreamsViewHolder
import app.mainpage2.MainPageUserViewHolder

/**
 * The app's shared click listener. Each constructor fixes the kind, so a target that implements
 * several listener interfaces still gets the right callback.
 */
class SharedClickListener private constructor(private val kind: Int, private val target: Any) : View.OnClickListener {

    /** A main-page live block's "view all". */
    constructor(listener: MainPageStreamsViewHolder.MainPageStreamsListener) : this(0, listener)

    /** A main-page header block's action. */
    constructor(listener: MainPageHeaderViewHolder.MainPageHeaderListener) : this(1, listener)

    /** A main-page user block's "more". */
    constructor(listener: MainPageUserViewHolder.MainPageUserListener) : this(2, listener)

    /** A comment row's error mark: tells that the comment was not sent. */
    constructor(binding: AccountBalanceBinding) : this(3, binding)

    /** A wall-feed post's volume button: a selected (sound on) button mutes the feed, else unmutes it. */
    constructor(listener: app.drabezo.OnToggleListener, holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) :
        this(4, Pair(listener, holder))

    override fun onClick(view: View?) {
        when (kind) {
            4 -> (target as Pair<*, *>).let {
                (it.first as app.drabezo.OnToggleListener).onToggle(
                    view?.isSelected == true, (it.second as androidx.recyclerview.widget.RecyclerView.ViewHolder).absoluteAdapterPosition)
            }
            3 -> (target as AccountBalanceBinding).root.let {
                ToastUtils.showToast(it, it.context.getString(com.knockknock.live.R.string.creator_comment_not_sent))
            }
            0 -> (target as MainPageStreamsViewHolder.MainPageStreamsListener).onViewAllClicked()
            1 -> (target as MainPageHeaderViewHolder.MainPageHeaderListener).onHeaderActionClicked()
            else -> (target as MainPageUserViewHolder.MainPageUserListener).onMoreClicked()
        }
    }
}
