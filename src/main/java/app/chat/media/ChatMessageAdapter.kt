/*
 * Shows a chat conversation in a RecyclerView built on LoadMoreAdapter, using one of three row
 * layouts per message plus a loading row. New or edited messages come in through upsertMessage,
 * which either updates the entry with the same messageId or appends the message and refreshes the
 * row before it. A full bind looks at the neighbours of a position to pick a group position, which
 * drives the top spacer, and compares the next item's creation day to decide whether to show a
 * date header. Which neighbour counts as previous flips with the layout manager's reverseLayout
 * flag. Binds that carry payloads only touch the seen label.
 */
package app.chat.media

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autolink.AutoLinkHelper
import app.chat.ChatAutoLinkListener
import app.chat.ChatBannerViewHolder
import app.chat.ChatMessageListener
import app.chat.MediaMessageViewHolder
import app.chat.MessageAutoLinkListener
import app.chat.TextMessageViewHolder
import app.list.LoadMoreAdapter
import app.login2.SpanUtils
import app.login2.gone
import app.login2.visible
import app.ui.ViewClickHandler
import app.util.ContextUtils
import app.util.media.ImageLoader
import app.logging3.Logger2
import app.tracking.AppUtils.isNotBlank
import app.util.media.DateUtils
import com.knockknock.live.R
import com.knockknock.live.databinding.LayoutChatRowFriendBinding
import com.knockknock.live.databinding.LayoutChatRowMeBinding
import com.knockknock.live.databinding.LayoutTippingChatBinding
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.DisplayMessageType

/**
 * items is copied with toMutableList before it goes to LoadMoreAdapter, so later changes to the
 * caller's list do not reach the adapter. callbacks goes to own-message and tip rows, and
 * onChatItemListenerUrl goes to both kinds of text row.
 */
class ChatMessageAdapter(
    view: RecyclerView,
    items: List<ChatMessageModel>,
    val callbacks: ChatMessageListener,
    val onChatItemListenerUrl: (String) -> Unit
) : LoadMoreAdapter<MediaMessageViewHolder, ChatMessageModel>(
    view, items.toMutableList(), reverseLayout = true
) {

    /**
     * Matches on messageId, so a message that arrives again with the same id replaces the stored
     * one instead of being added twice.
     */
    fun upsertMessage(message: ChatMessageModel) {
        // If LoadMoreAdapter returns no list here, the call does nothing at all.
        val currentList = getItemsWithoutProgress() ?: return

        // The search runs over the list without the progress row, and the index it finds is handed
        // straight to updateItem.
        val existingIndex = currentList.indexOfFirst { it.messageId == message.messageId }
        if (existingIndex >= 0) {
            // Update existing message
            updateItem(message, existingIndex)
        } else {
            // Insert new message
            val insertPosition = items.size
            items.add(message)
            notifyItemInserted(insertPosition)
            // Rebind the item before the inserted one
            if (insertPosition > 0) {
                // The old last row has the new message as a neighbour now, so its group position
                // and date header must be worked out again. With reverseLayout its previous index
                // is position + 1, which is the new row.
                notifyItemChanged(insertPosition - 1)
            }
        }
    }

    // 1: own message, 2: other user's message, 3: tip message, 0: anything else
    override fun getItemViewType(position: Int): Int {
        // Positions past itemCount, and positions where getItem gives null, get type 0, which
        // onCreateViewHolder turns into the loading row.
        if (position >= itemCount) return 0
        return getItem(position)?.let {
            when (it.displayType) {
                DisplayMessageType.MESSAGE_TIPPING_TYPE.value -> 3
                else -> if (it.isOwner) 1 else 2
            }
        } ?: 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // With no payloads a full bind runs. With payloads, only the seen-label update below
        // happens, and any other payload type changes nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                // An EmptyPreviewHolder payload on an own-message row only makes tvSeen visible
                // and never hides it.
                if (payload is PreviewHolderBase.EmptyPreviewHolder && holder is MediaMessageViewHolder) {
                    with(holder.binding) { tvSeen.visible() }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 1 (own message) uses the "me" layout and gets both callbacks. Type 2 gets only
            // the URL callback. Type 3 gets only callbacks.
            1 -> MediaMessageViewHolder(
                LayoutChatRowMeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                callbacks,
                onChatItemListenerUrl
            )

            2 -> TextMessageViewHolder(
                LayoutChatRowFriendBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), onChatItemListenerUrl
            )

            3 -> ChatBannerViewHolder(
                LayoutTippingChatBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), callbacks
            )

            else -> LoadMoreAdapter.createLoadingViewHolder(parent)
        }
    }

    /**
     * True when receivers is null or empty, or when at least one receiver has isRead false.
     */
    fun hasUnreadReceiver(message: ChatMessageModel): Boolean {
        return message.receivers.isNullOrEmpty() || message.receivers.map { it.isRead }
            .contains(false)
    }

    /**
     * Falls back to false when the layout manager is missing or is not a LinearLayoutManager.
     */
    fun isReverseLayout() = ((recyclerView.layoutManager as? LinearLayoutManager)?.reverseLayout ?: false)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Checks bounds against items directly; an out-of-range position is logged and leaves the
        // row unbound.
        val listItem = if (position >= 0 && position < items.size) {
            items[position]
        } else {
            Logger2.e("looking for index = $position but count = ${items.size}")
            null
        }
        if (listItem !is ChatMessageModel) return

        // The item is fetched again through getItem after the bounds check and cast to
        // ChatMessageModel.
        val item = getItem(position) as ChatMessageModel
        /**
         * 1 : sender differs from both neighbours
         * 2 : sender differs from the next item only
         * 3 : same sender as both neighbours
         * 4 : sender differs from the previous item only
         */
        val previousIndex = if (isReverseLayout()) position + 1 else position - 1
        val nextIndex = if (isReverseLayout()) position - 1 else position + 1
        val itemOfPrevious = getItem(previousIndex)
        val itemOfNext = getItem(nextIndex)
        // Despite its name, this is true when there is no next item or when the next sender
        // differs. samePreviousUser works the same way for the previous item.
        val sameNextUser =
            itemOfNext == null || itemOfNext.senderUserId != item.senderUserId
        val samePreviousUser =
            itemOfPrevious == null || itemOfPrevious.senderUserId != item.senderUserId
        // Example: the previous neighbour has another sender and the next one has the same sender.
        // Then samePreviousUser is true and sameNextUser is false, which gives 4.
        val groupPosition =
            if (sameNextUser && samePreviousUser) 1 else if (sameNextUser) 2 else if (samePreviousUser) 4 else 3


        // Returns true when there is no next item, or when the next and current items fall on
        // different days. It also returns true when either date fails to parse.
        fun getShowTime(): Boolean {
            val nextCreateDateStr = itemOfNext?.createdDate
            var currCreateDateStr = item.createdDate
            // A blank creation date is replaced by the current moment formatted in UTC, so a
            // message not yet stamped counts as today.
            if (currCreateDateStr != null && currCreateDateStr.isBlank()) {
                currCreateDateStr =
                    DateUtils.formatDate(Date(), "dd/MM/yyyy'T'HH:mm:ss.SSS'Z'", "UTC")
            }
            val isSameDate =
                if (nextCreateDateStr == null || nextCreateDateStr.isBlank() || currCreateDateStr == null ||
                    currCreateDateStr.isBlank()
                ) {
                    // If either date string is null or blank, the days count as the same. A header
                    // then shows only when there is no next item.
                    true
                } else {
                    val nextCreateDate =
                        DateUtils.parseDate(nextCreateDateStr, "dd/MM/yyyy'T'HH:mm:ss.SSS'Z'")
                    val currCreateDate =
                        DateUtils.parseDate(currCreateDateStr, "dd/MM/yyyy'T'HH:mm:ss.SSS'Z'")
                    nextCreateDate != null && currCreateDate != null && DateUtils.isSameDay(
                        nextCreateDate,
                        currCreateDate
                    )
                }
            // Example: the next item was created on an earlier day, so isSameDate is false and the
            // header shows.
            return !(itemOfNext != null && isSameDate)
        }


        val showDate = getShowTime()

        if (holder is TextMessageViewHolder) {
            val message = item.message
            Logger2.d("Message chat: $message")
            holder.binding.messageWrapper.run {
                background =
                    ContextCompat.getDrawable(holder.binding.root.context, R.drawable.bg_chat_friend)
            }
            holder.binding.tvMessage.run {
                AutoLinkHelper.enableDefaultModes(this)
                movementMethod = LinkMovementMethod.getInstance()
                // A null message becomes an empty string, and the view is then hidden by the blank
                // check on the next line.
                setAutoLinkText(message.orEmpty())
                isVisible = isNotBlank(message)
                autoLinkOnClickListener = MessageAutoLinkListener(holder)
            }

            holder.binding.tvTime.run {
                isVisible = true
                // Under the message the hour and minute come from timeStamp, not from createdDate.
                text = DateUtils.formatHourMinute(item.timeStamp)
            }
            with(holder.binding) {
                // Group positions 1 and 2 open a blank spacer. Other positions hide it unless the
                // date header below turns it back on.
                if (groupPosition == 2 || groupPosition == 1) {
                    tvDateTimeAndSpaceTopView.run {
                        isVisible = true
                        text = ""
                    }
                } else {
                    tvDateTimeAndSpaceTopView.run { isVisible = false }

                }
            }
            val showChatTime = showDate
            if (showChatTime) {
                holder.binding.run {
                    var calendar: Date? = null
                    // Tries createdDate in the fixed pattern through DateUtils. If createdDate is
                    // blank or parsing gives null, it falls back to a Date built from timeStamp.
                    if (isNotBlank(item.createdDate)) {
                        calendar =
                            DateUtils.parseDate(item.createdDate!!, "dd/MM/yyyy'T'HH:mm:ss.SSS'Z'")
                    }
                    if (calendar == null) {
                        calendar = Timestamp(item.timeStamp).let {
                            Date(it.time)
                        }
                    }
                    tvDateTimeAndSpaceTopView.run {
                        text = with(DateUtils) { root.context.formatChatTime(calendar) }
                        isVisible = true
                    }

                }

            }
            // The click handler is attached even when imgMedia ends up hidden below.
            val clickHandler = ViewClickHandler(holder, item, holder.binding)
            holder.binding.imgMedia.run { setOnClickListener(clickHandler) }
            // Only the first media entry is shown, even when the list holds more.
            if (!item.media.isNullOrEmpty()) {
                val media = item.media?.firstOrNull()
                if (media != null) {
                    when (media.mediaType) {
                        // Type 2 loads media.url and hides the duration.
                        2 -> {
                            holder.binding.imgMedia.run {
                                visible()
                                ImageLoader.loadGiftImage(this, media.url)
                            }
                            holder.binding.txtMediaDuration.run {
                                gone()
                            }
                        }

                        // Type 7 loads media.thumbnail and shows media.duration in minutes and
                        // seconds.
                        7 -> {
                            holder.binding.imgMedia.run {
                                visible()
                                ImageLoader.loadGiftImage(this, media.thumbnail)
                            }
                            holder.binding.txtMediaDuration.run {
                                visible()
                                text = ContextUtils.formatMinutesSeconds(media.duration)
                            }
                        }

                        else -> {
                            // Any other media type hides both the image and the duration.
                            holder.binding.imgMedia.run { gone() }
                            holder.binding.txtMediaDuration.run { gone() }
                        }
                    }
                }
            } else {
                // The image and duration are hidden again on every bind, so a recycled row never
                // keeps media from an earlier message.
                holder.binding.imgMedia.run { gone() }
                holder.binding.txtMediaDuration.run { gone() }
            }
        } else if (holder is MediaMessageViewHolder) {
            val message = item.message
            holder.binding.messageWrapper.run {
                background = ContextCompat.getDrawable(
                    holder.binding.root.context, R.drawable.bg_chat_me
                )
            }
            holder.binding.tvMessage.run {
                AutoLinkHelper.enableDefaultModes(this)
                movementMethod = LinkMovementMethod.getInstance()
                setAutoLinkText(message.orEmpty())
                isVisible = isNotBlank(message)
                autoLinkOnClickListener = ChatAutoLinkListener(holder)
            }

            holder.binding.tvTime.run {
                isVisible = true
                // Own rows format the time here with an "HH:mm" pattern in the default locale,
                // instead of the DateUtils helper used for friend rows.
                text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(item.timeStamp.let {
                    Date(it)
                })
            }
            // Seen label shows once any receiver has read the message
            if (item.receivers.none { it.isRead }) {
                holder.binding.tvSeen.gone()
            } else {
                holder.binding.tvSeen.visible()
            }
            // Unlike friend rows, own rows also open the spacer whenever showDate is true,
            // whatever the group position.
            if (groupPosition == 2 || groupPosition == 1 || showDate) {
                holder.binding.tvDateTimeAndSpaceTopView.run {
                    isVisible = true
                    text = ""
                }
            } else {
                holder.binding.tvDateTimeAndSpaceTopView.run { isVisible = false }

            }

            val showChatTime = showDate
            if (showChatTime) {
                // Here the date is parsed with SimpleDateFormat in the default locale. A
                // ParseException gives null, and then the Date from timeStamp is used instead.
                val calendar = (if (isNotBlank(item.createdDate)) {
                    try {
                        SimpleDateFormat("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                            .parse(item.createdDate!!)
                    } catch (e: ParseException) {
                        null
                    }
                } else null) ?: Timestamp(item.timeStamp).let {
                    Date(it.time)
                }
                holder.binding.tvDateTimeAndSpaceTopView.run {
                    val time = with(DateUtils) { holder.binding.root.context.formatChatTime(calendar) }
                    text = time
                    isVisible = true
                }
            }
            val clickHandler = ViewClickHandler(holder, item, holder.binding)
            holder.binding.imgMedia.run {
                setOnClickListener(clickHandler)
            }
            if (!item.media.isNullOrEmpty()) {
                val media = item.media?.firstOrNull()
                if (media != null) {
                    when (media.mediaType) {
                        2 -> {
                            with(holder.binding) {
                                imgMedia.visible()
                                txtMediaDuration.gone()
                                ImageLoader.loadGiftImage(imgMedia, media.url)
                            }
                        }

                        7 -> {
                            with(holder.binding) {
                                imgMedia.visible()
                                txtMediaDuration.visible()
                                ImageLoader.loadGiftImage(imgMedia, media.thumbnail)
                                txtMediaDuration.text = ContextUtils.formatMinutesSeconds(media.duration)
                            }
                        }

                        else -> {
                            holder.binding.imgMedia.gone()
                            holder.binding.txtMediaDuration.gone()
                        }
                    }
                }
            } else {
                with(holder.binding) {
                    imgMedia.gone()
                    txtMediaDuration.gone()
                }
            }
        } else if (holder is ChatBannerViewHolder) {
            // messageTipping can be null, and then all three format arguments are null.
            val data = item.messageTipping
            holder.binding.run {
                // The tip string is filled with tipper name, amount and receiver name in that
                // order, then passed to SpanUtils with width and height 15f.
                tvMessageTipping.text = SpanUtils.replaceGemTokens(
                    root.context,
                    root.context.getString(R.string.bls_tip_message_chat).format(
                        data?.usernameTipping, data?.amount, data?.usernameReceived
                    ),
                    width = 15f,
                    height = 15f
                )
            }
            // A null tip or a postId of 0 or less hides the view-post button.
            if ((data?.postId ?: 0) > 0) {
                holder.binding.tvViewPost.run {
                    visible()
                    setOnClickListener {
                        // The click sends the whole message model, not just the postId, to the
                        // holder's listener.
                        holder.listener.onViewPostClick(item)
                    }
                }
            } else {
                holder.binding.tvViewPost.run {
                    gone()
                }
            }
        }
    }
}
