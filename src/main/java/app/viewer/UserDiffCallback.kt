/*
 * Compares two user lists for DiffUtil: rows match by userName, and a matched row counts as
 * unchanged only when userName, levelVip and level all agree.
 */
package app.viewer

import androidx.recyclerview.widget.DiffUtil
import sg.galreno.lib.streaming.model.UserModel

class UserDiffCallback : DiffUtil.Callback() {
    var oldList: List<UserModel>? = null
    var newList: List<UserModel>? = null
    /**
     * A null list counts as empty, so DiffUtil never asks about its items.
     */
    override fun getOldListSize() = oldList?.size?:0
    override fun getNewListSize() = newList?.size?:0
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList!![oldItemPosition].userName == newList!![newItemPosition].userName
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList!![oldItemPosition].run {
            userName == newList!![newItemPosition].userName && levelVip == newList!![newItemPosition].levelVip && level == newList!![newItemPosition].level
        }
    }

    /**
     * No payload is given, so changed rows are rebound in full.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return null
    }
}
