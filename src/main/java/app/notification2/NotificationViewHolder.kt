/*
 * Binds one notification to its card. Read items get the read colour on the time and user text.
 * Their message also gets its tokens replaced and the acting user's and receiver's names
 * recoloured. Unread items only get the unread colour and keep whatever text the view already had.
 */
package app.notification2

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.RecyclerView
import colors.ColorResolver
import app.login2.SpanUtils
import text.StringSearch
import text.StringChecks
import app.ui.binding.CardviewNotifyBinding
import app.ui.callbacks.ItemActionListener
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.NotificationItemModel

class NotificationViewHolder(
        val binding: CardviewNotifyBinding, val clickListener: ItemActionListener<NotificationItemModel>
) : RecyclerView.ViewHolder(binding.linearRoot) {
    /**
     * Only the read branch assigns tvUser's text. The unread branch changes colours alone, so the
     * text a recycled holder shows in that case comes from an earlier bind.
     */
    fun bind(model: NotificationItemModel) {

        if (model.isRead) {
            binding.tvTime.setTextColor(ColorResolver.getColor(binding.tvTime.context, R.color.colorNotifyMessageRead))
            binding.tvUser.setTextColor(ColorResolver.getColor(binding.tvUser.context, R.color.colorNotifyMessageRead))

            val context = binding.tvUser.context
            val message = model.message ?: ""
            val userName = model.actionUser?.displayName.toString()
            var receiver = ""
            if (model.receiver != null) {
                receiver = model.receiver!!.displayName.toString()
            }
            // The spannable wraps the message after SpanUtils.replaceGemTokens has substituted its
            // tokens at 15x15. The span indices below are computed on the raw message string.
            val stringBuilder = SpannableString(
                SpanUtils.replaceGemTokens(context, message, width = 15f, height = 15f)
            )
            // Highlight the acting user's and the receiver's names inside the message
            if (!StringChecks.isEmpty(message)) {
                if (!StringChecks.isEmpty(userName) && StringSearch.contains(message, userName, false)) {
                    // The search starts at 0, so only the first occurrence of the name is
                    // coloured. For example, "Ann" found at index 4 gives the span range 4 to 7,
                    // exclusive at both ends.
                    val startIndex = StringSearch.indexOf(message, userName, 0, false)
                    val endIndex = startIndex + userName.length
                    stringBuilder.setSpan(highlightSpan, startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (!StringChecks.isEmpty(receiver) && StringSearch.contains(message, receiver, false)) {

                    val startIndex = StringSearch.indexOf(message, receiver, 0, false)
                    val endIndex = startIndex + receiver.length
                    // A new span object is created here because setting the same span instance on
                    // a Spannable a second time moves it. Reusing highlightSpan would strip the
                    // colour from the user's name.
                    stringBuilder.setSpan(ForegroundColorSpan(highlightSpan.foregroundColor), startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)

                }
            }

            binding.tvUser.text = stringBuilder
        } else {

            binding.tvTime.setTextColor(ColorResolver.getColor(binding.tvTime.context, R.color.colorNotifyMessageUnread))
            binding.tvUser.setTextColor(ColorResolver.getColor(binding.tvUser.context, R.color.colorNotifyMessageUnread))
        }


    }

    /**
     * Span for the acting user's name, with a fixed grey colour; the receiver gets its own copy.
     */
    private val highlightSpan = ForegroundColorSpan(Color.parseColor("#6b6c6e"))


}
