/*
 * Adapts chat message models to RecyclerView rows, with one delegate instance per row kind picked
 * by the constructor's viewType. isForItem claims a row from the model's messageType;
 * onCreateViewHolder then builds the holder for that kind and onBindItem fills it. Both methods
 * switch on the same immutable viewType, so the holder cast during binding matches the holder
 * built during creation. Most kinds share one inflated text-chat layout whose text view is made
 * link-clickable. All kinds except 4 receive the single ChatMessageStyler kept in
 * ChatMessageStyler.instance, which is created the first time any of them needs it.
 */
package app.chat.delegate

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder as ChildViewFinder
import app.ui.binding.MixedLayoutBinding
import app.chat.view.ChatMessageHolder
import app.chat.view.LayoutViewHolder
import app.chat.view.LoadingItemHolder
import app.chat.view.PlaceholderItemHolder
import app.chat.view.SectionKind
import app.chat.view.ShimmerItemHolder
import app.chat.view.ShimmerItemViewHolder
import app.chat.view.ShimmerPlaceholderViewHolder
import app.chat.view.SkeletonItemHolder
import app.chat.ui.ChatMessageStyler
import com.knockknock.live.R
import delegate.BaseItemDelegate
import app.diff.ListItem
import sg.galreno.lib.streaming.customview.ShimmerLayout
import sg.galreno.lib.streaming.customview.WrapFrameTextView
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.model.chat.ChatMessageModel

// One delegate class for several chat message kinds; viewType selects the kind it handles.
class ChatMessageDelegate(
    val streamingMode: StreamingMode,
    val viewType: Int
) : BaseItemDelegate<ChatMessageModel, ListItem, RecyclerView.ViewHolder>() {

    /**
     * The answer depends only on the model's messageType via isItemOfType. The adapter position is
     * never consulted, so the same model gets the same kind wherever it sits in the list.
     */
    override fun isForItem(
        item: ListItem,
        items: List<ListItem>,
        position: Int
    ): Boolean {
        return isItemOfType(
            item,
            items
        )
    }

    /**
     * Each branch returns the holder class that the same-numbered branch of onBindItem casts to.
     * Adding or changing a kind therefore means editing the matching branches in this method, in
     * onBindItem and in isItemOfType together.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                // Kinds 0–3, 5 and 6 repeat this exact sequence and differ only in the holder
                // class they return. binding.second must be a WrapFrameTextView, or the casts fail
                // with ClassCastException. LinkMovementMethod lets clickable spans in the message
                // react to taps, and the transparent highlight keeps a tapped span from being
                // tinted.
                val binding = MixedLayoutBinding.inflateTextChat(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                (binding.second as WrapFrameTextView).movementMethod = LinkMovementMethod.getInstance()
                (binding.second as WrapFrameTextView).highlightColor = Color.TRANSPARENT
                // The styler is built once, from the context of whichever parent first reaches any
                // branch that uses it. That same object is then handed to every later holder
                // across all instances of this delegate, and the !! below relies on this check
                // having just run.
                if (ChatMessageStyler.instance == null) {
                    ChatMessageStyler.instance = ChatMessageStyler(parent.context, null)
                }
                return ShimmerItemViewHolder(
                    binding,
                    ChatMessageStyler.instance!!
                )
            }
            1 -> {
                val binding = MixedLayoutBinding.inflateTextChat(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                (binding.second as WrapFrameTextView).movementMethod = LinkMovementMethod.getInstance()
                (binding.second as WrapFrameTextView).highlightColor = Color.TRANSPARENT
                if (ChatMessageStyler.instance == null) {
                    ChatMessageStyler.instance = ChatMessageStyler(parent.context, null)
                }
                return SkeletonItemHolder(
                    binding,
                    ChatMessageStyler.instance!!
                )
            }
            2 -> {
                val binding = MixedLayoutBinding.inflateTextChat(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                (binding.second as WrapFrameTextView).movementMethod = LinkMovementMethod.getInstance()
                (binding.second as WrapFrameTextView).highlightColor = Color.TRANSPARENT
                if (ChatMessageStyler.instance == null) {
                    ChatMessageStyler.instance = ChatMessageStyler(parent.context, null)
                }
                return LoadingItemHolder(
                    binding,
                    ChatMessageStyler.instance!!
                )
            }
            3 -> {
                val binding = MixedLayoutBinding.inflateTextChat(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                (binding.second as WrapFrameTextView).movementMethod = LinkMovementMethod.getInstance()
                (binding.second as WrapFrameTextView).highlightColor = Color.TRANSPARENT
                if (ChatMessageStyler.instance == null) {
                    ChatMessageStyler.instance = ChatMessageStyler(parent.context, null)
                }
                return PlaceholderItemHolder(
                    binding,
                    ChatMessageStyler.instance!!
                )
            }
            4 -> {
                // Kind 4 builds its holder through ChatMessageHolder's own factory with the CHAT
                // section kind. It therefore skips the shared text-chat binding, link setup and
                // styler handling used by the other branches.
                return ChatMessageHolder.createHolder(parent, SectionKind.CHAT)
            }
            5 -> {
                val binding = MixedLayoutBinding.inflateTextChat(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                (binding.second as WrapFrameTextView).movementMethod = LinkMovementMethod.getInstance()
                (binding.second as WrapFrameTextView).highlightColor = Color.TRANSPARENT
                if (ChatMessageStyler.instance == null) {
                    ChatMessageStyler.instance = ChatMessageStyler(parent.context, null)
                }
                return ShimmerItemHolder(
                    binding,
                    ChatMessageStyler.instance!!
                )
            }
            6 -> {
                val binding = MixedLayoutBinding.inflateTextChat(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                (binding.second as WrapFrameTextView).movementMethod = LinkMovementMethod.getInstance()
                (binding.second as WrapFrameTextView).highlightColor = Color.TRANSPARENT
                if (ChatMessageStyler.instance == null) {
                    ChatMessageStyler.instance = ChatMessageStyler(parent.context, null)
                }
                return ShimmerPlaceholderViewHolder(
                    binding,
                    ChatMessageStyler.instance!!
                )
            }
            else -> {
                // Any viewType outside 0–6, including negative values, lands here and inflates the
                // warning layout instead of the shared text-chat layout.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_warning_text_chat, parent, false)
                // The content view is looked up by hand. If the layout lacks tvContent, creation
                // throws a NullPointerException naming the missing resource instead of failing
                // later during binding.
                val textView = ChildViewFinder.findChildView(view, R.id.tvContent) as AppCompatTextView?
                if (textView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvContent)
                    )
                }
                // The root must be a LinearLayout, or this cast throws. The root fills both the
                // first and third binding slots, and the found text view fills the second slot,
                // which onBindItem reads back.
                val layout = view as LinearLayout
                val binding = MixedLayoutBinding(layout, textView, layout)
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.highlightColor = Color.TRANSPARENT
                // This is the same lazy shared styler as the other branches, but its context is
                // taken from binding.root rather than from parent.
                val context = binding.root.context
                if (ChatMessageStyler.instance == null) {
                    ChatMessageStyler.instance = ChatMessageStyler(context, null)
                }
                return LayoutViewHolder(
                    binding,
                    ChatMessageStyler.instance!!
                )
            }

        }

    }

    /**
     * Each branch casts holder to the class built for the same viewType, calls bindFrame, then
     * renderStyledMessage on the text view and its container. Every fixed number passed to
     * bindFrame equals the single messageType that isItemOfType accepts for that kind; for
     * example, viewType 2 only claims messageType 8 and passes 8.
     */
    override fun onBindItem(
        item: ChatMessageModel,
        holder: RecyclerView.ViewHolder,
        items: List<Any>
    ) {
        when (viewType) {
            0 -> {
                holder as ShimmerItemViewHolder
                // Kinds 0 and 6 pass holder.callback in the slot where the other kinds pass
                // holder.chatStyleUtil.
                holder.bindFrame(
                    holder.binding.second as WrapFrameTextView,
                    item,
                    streamingMode,
                    holder.callback,
                    5
                )
                holder.renderStyledMessage(
                    item,
                    holder.binding.second as WrapFrameTextView,
                    holder.binding.third as ShimmerLayout
                )
            }
            1 -> {
                holder as SkeletonItemHolder
                // Kind 1 claims four message types, so it passes the model's real messageType
                // instead of a constant. A model with messageType 12 is bound with 12, and one
                // with 7 is bound with 7.
                holder.bindFrame(
                    holder.binding.second as WrapFrameTextView,
                    item,
                    streamingMode,
                    holder.chatStyleUtil,
                    item.messageType
                )
                holder.renderStyledMessage(
                    item,
                    holder.binding.second as WrapFrameTextView,
                    holder.binding.third as ShimmerLayout
                )

            }
            2 -> {
                holder as LoadingItemHolder
                holder.bindFrame(
                    holder.binding.second as WrapFrameTextView,
                    item,
                    streamingMode,
                    holder.chatStyleUtil,
                    8
                )
                holder.renderStyledMessage(
                    item,
                    holder.binding.second as WrapFrameTextView,
                    holder.binding.third as ShimmerLayout
                )

            }
            3 -> {
                holder as PlaceholderItemHolder
                holder.bindFrame(
                    holder.binding.second as WrapFrameTextView,
                    item,
                    streamingMode,
                    holder.chatStyleUtil,
                    3
                )
                holder.renderStyledMessage(
                    item,
                    holder.binding.second as WrapFrameTextView,
                    holder.binding.third as ShimmerLayout
                )
            }
            4 -> {
                holder as ChatMessageHolder
                // This holder has no binding object, so the text view and its parent group are
                // found by ID on every bind. The trailing false is passed only in this branch.
                // Given isItemOfType, messageType here is always 1.
                holder.bindFrame(
                    holder.itemView.findViewById<View>(R.id.tvContent) as FrameTextView,
                    item,
                    streamingMode,
                    holder.chatStyleUtil,
                    item.messageType,
                    false
                )
                holder.renderStyledMessage(
                    item,
                    holder.itemView.findViewById<View>(R.id.tvContent) as FrameTextView,
                    holder.itemView.findViewById<ViewGroup>(R.id.viewParent)
                )
            }
            5 -> {
                holder as ShimmerItemHolder
                holder.bindFrame(
                    holder.binding.second as WrapFrameTextView,
                    item,
                    streamingMode,
                    holder.chatStyleUtil,
                    11
                )
                holder.renderStyledMessage(
                    item,
                    holder.binding.second as WrapFrameTextView,
                    holder.binding.third as ShimmerLayout
                )

            }
            6 -> {
                holder as ShimmerPlaceholderViewHolder
                holder.bindFrame(
                    holder.binding.second as WrapFrameTextView,
                    item,
                    streamingMode,
                    holder.callback,
                    4
                )
                holder.renderStyledMessage(
                    item,
                    holder.binding.second as WrapFrameTextView,
                    holder.binding.third as ShimmerLayout
                )

            }
            else -> {
                // The fallback kind skips bindFrame and renderStyledMessage entirely. It only
                // shows the model's styledMessage in the text view stored as binding.second, with
                // the link handling set up at creation.
                holder as LayoutViewHolder
                (holder.binding.second as AppCompatTextView).text = item.styledMessage
            }
        }

    }


    /**
     * Every branch casts item to ChatMessageModel without a check, so any other ListItem reaching
     * this method throws ClassCastException. The accepted sets for viewTypes 0–6 and the fallback
     * never overlap, so each messageType maps to at most one of these kinds. Types such as 2, 6, 9
     * or 13 are claimed by none of them.
     */
    fun isItemOfType(item: ListItem, items: List<ListItem>): Boolean {
        when (viewType) {
            0 -> {
                return (item as ChatMessageModel).messageType == 5
            }
            1 -> {
                val model = item as ChatMessageModel
                // Kind 1 is the only kind that groups several message types: 7, 10, 12 and 15 all
                // render through SkeletonItemHolder.
                return model.messageType == 7
                        || model.messageType == 10
                        || model.messageType == 12
                        || model.messageType == 15
            }
            2 -> {
                return (item as ChatMessageModel).messageType == 8
            }
            3 -> {
                return (item as ChatMessageModel).messageType == 3
            }
            4 -> {
                return (item as ChatMessageModel).messageType == 1
            }
            5 -> {
                return (item as ChatMessageModel).messageType == 11
            }
            6 -> {
                return (item as ChatMessageModel).messageType == 4
            }
            else -> {
                // Every viewType outside 0–6 claims messageType 14, which pairs that message type
                // with the warning-layout holder built in onCreateViewHolder.
                return (item as ChatMessageModel).messageType == 14
            }

        }
    }


}
