/*
 * Wraps a ChatDialogBinding's root as a RecyclerView row and keeps a listener whose one callback
 * receives a chosen PKConfig.
 */
package app.pk.dialog

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChatDialogBinding
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig

class PkConfigViewHolder(
    val binding: ChatDialogBinding,
    val listener: PkConfigListener
) : RecyclerView.ViewHolder(binding.root) {

    interface PkConfigListener {
        fun onPkConfigSelected(pkConfig: PKConfig)
    }
}
