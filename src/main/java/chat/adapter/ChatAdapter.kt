/*
 * Keeps a capped chat list for a RecyclerView with the newest item at index 0. ChatMessageDelegate
 * instances are registered per type, one of them also serving as fallback. submitMessages and
 * addMessage insert at the top, cut the oldest entries from the end to stay within maxSize and
 * choose between ranged and full change notifications. Attach and detach hooks start and stop each
 * holder's shimmer, and ClearTopMessagesCoroutine removes entries from the top and then clears
 * isTopRemovalRunning.
 */
package chat.adapter

import androidx.recyclerview.widget.RecyclerView

import app.chat.delegate.ChatMessageDelegate
import app.chat.view.BaseChatHolder
import app.diff.ListItem
import app.list.TypedListAdapter

import com.knockknock.live.R

import app.logging3.Logger2

import collections.ListUtils

import sg.galreno.lib.streaming.customview.ShimmerLayout
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

class ChatAdapter(
    list: List<ListItem>,
    streamingMode: StreamingMode,
    listener: Listener
) : TypedListAdapter<MutableList<ListItem>>(1) {

    interface Listener

    /**
     * Upper bound on the item count enforced by submitMessages.
     */
    val maxSize: Int = 100

    /**
     * Set back to false by ClearTopMessagesCoroutine on the main thread after it reports a
     * removal.
     */
    var isTopRemovalRunning: Boolean = false

    /**
     * Registered like the other delegates and also set as fallbackDelegate, so items no other
     * delegate claims are rendered by it.
     */
    var streamingAdapter: ChatMessageDelegate? = ChatMessageDelegate(streamingMode, 4)

    init {
        Logger2.instance.log("init Chat Adapter $streamingMode")
        delegates.addDelegate(ChatMessageDelegate(streamingMode, 6))
        delegates.addDelegate(ChatMessageDelegate(streamingMode, 5))
        delegates.addDelegate(ChatMessageDelegate(streamingMode, 3))
        delegates.addDelegate(ChatMessageDelegate(streamingMode, 1))
        delegates.addDelegate(ChatMessageDelegate(streamingMode, 0))
        delegates.addDelegate(ChatMessageDelegate(streamingMode, 2))
        delegates.addDelegate(streamingAdapter!!)
        delegates.addDelegate(ChatMessageDelegate(streamingMode, 7))
        delegates.fallbackDelegate = streamingAdapter

        ArrayList<ChatMessageModel>()
        // The initial list is taken as given, without trimming to maxSize.
        setItems(list)
    }

    /**
     * Wraps one message in a list so it follows the same rules as submitMessages.
     */
    fun addMessage(message: ChatMessageModel, clear: Boolean = false): Boolean {
        val list = ArrayList<ChatMessageModel>()
        list.add(message)
        return submitMessages(list, clear)
    }

    fun submitMessages(list: List<ChatMessageModel>?, clear: Boolean): Boolean {
        // Null or empty input changes nothing unless clear is set; then the list is emptied and
        // true reports that the adapter changed.
        if (list.isNullOrEmpty()) {
            if (clear) {
                getItems().clear()
                notifyDataSetChanged()
                return true
            }
            return false
        }
        // A batch at least as large as the cap replaces everything with its last maxSize entries:
        // 150 messages keep indices 50 to 149. This path ignores clear, since the list is replaced
        // anyway.
        if (list.size >= maxSize) {
            getItems().clear()
            val lastTenMessages = ListUtils.copyOf(list.subList((list.size - maxSize), list.size))
            getItems().addAll(lastTenMessages)
            notifyDataSetChanged()
            return true
        }

        if (clear) {
            getItems().clear()
        }

        // Batches of more than three messages skip ranged notifications and end in
        // notifyDataSetChanged.
        val suppressDiff = list.size > 3
        val sizeBeforeAdd = getItems().size

        // The oldest items sit at the end, so overflow is cut there: with 95 items and 10
        // incoming, sizeToRemove is 5, indices 0 to 89 stay and removal is reported at 90 with
        // count 5.
        if (sizeBeforeAdd + list.size > maxSize) {
            val sizeToRemove =
                (getItems().size + list.size - maxSize)
            getItems().run {
                val mutableReversed =
                    subList(
                        0,
                        this.size - sizeToRemove
                    )
                setItems(mutableReversed.toList())
            }
            if (!suppressDiff) {
                notifyItemRangeRemoved(
                    sizeBeforeAdd  - sizeToRemove,
                    sizeToRemove
                )
            }
        }

        // A list that is empty before the insert, after a clear for example, gets a full refresh.
        val forceNotify = getItems().isEmpty()

        // New messages go to the top in the order given.
        getItems().addAll(0, ListUtils.copyOf(list))

        if (forceNotify) {
            notifyDataSetChanged()
            return true
        }

        if (!suppressDiff) {
            notifyItemRangeInserted(0, list.size)
        } else {
            notifyDataSetChanged()
        }

        return true
    }

    fun notifyMessageChanged(message: ChatMessageModel) {
        // Find the correct position to update
        val index = getItems().indexOfLast {
            it is ChatMessageModel &&
                    it.timeStamp == message.timeStamp &&
                    it.senderUserId == message.senderUserId
        }

        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is BaseChatHolder) {
            val message = holder.chatMessage ?: return
            // A holder whose animation is active restarts its shimmer on every attach; otherwise
            // each message shimmers once, and hasRenderAnimated is set only when startShimmer
            // reports it started.
            if (holder.animationActive) {
                holder.startShimmer()
            } else {
                // indexOf finds the holder's message in the current items by equality.
                val indexOf = getItems().indexOf(message)
                val item = getItems()[indexOf]
                if (item is ChatMessageModel &&
                    !item.hasRenderAnimated
                ) { // animate once
                    if (holder.startShimmer()) {
                        (getItems()[indexOf] as? ChatMessageModel)?.hasRenderAnimated =
                            true
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseChatHolder) {
            val chatMessage = holder.chatMessage

            // On detach, the ShimmerLayout is stopped only for messages of image type 1.
            if (chatMessage != null && chatMessage.imageType == 1) {
                holder.itemView.findViewById<ShimmerLayout>(R.id.viewParent).stopShimmer()
            }
        }
    }
}
