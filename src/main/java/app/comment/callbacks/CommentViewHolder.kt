/*
 * Holds one comment row's views and updates each part separately: like label and style, like
 * count, the loading spinner against the view-more link, and the view-more wording. Auto-linked
 * text taps are routed to the injected CommentActionListener as a message request.
 */
package app.comment.callbacks

import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.autolink.AutoLinkHelper
import app.autolink.AutoLinkListener
import app.login2.gone
import app.login2.visible
import app.ui.binding.AccountBalanceBinding
import com.knockknock.live.R

class CommentViewHolder(
    val binding: AccountBalanceBinding,
    @JvmField val callbacks: CommentActionListener
) :
    RecyclerView.ViewHolder(binding.root), AutoLinkListener {

    var adapter: MultiViewAdapter? = null

    /**
     * The link mode doubles as the message title, while AutoLinkHelper formats the matched text
     * for display.
     */
    override fun onAutoLinkClick(autoLinkMode: String, matchedText: String) {
        callbacks.showMessage(
            title = autoLinkMode,
            message = AutoLinkHelper.formatMatchedText(autoLinkMode, matchedText),
        )
    }

    /**
     * The spinner and the view-more link swap places, so exactly one of the two is visible after
     * each call.
     */
    fun setLoadingVisible(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.tvViewMoreComments.visibility = if (loading) View.GONE else View.VISIBLE
    }

    /**
     * A count of zero or below hides the label entirely; a count of 3 shows the text 3.
     */
    fun setLikeCount(count: Int) {
        val likeCount = binding.tvLikeCount
        if (count > 0) {
            likeCount.visible()
            likeCount.text = count.toString()
        } else {
            likeCount.gone()
        }
    }

    /**
     * Both branches set text, style and colour together, so a recycled row never keeps part of the
     * other state's look.
     */
    fun setLiked(isLiked: Boolean) {
        if (isLiked) {
            binding.tvLike.text = binding.root.context.getString(R.string.post_liked)
            // Below API 23 only the context-taking setTextAppearance exists; from 23 on, the
            // single-argument form is used.
            if (Build.VERSION.SDK_INT < 23) {
                @Suppress("DEPRECATION")
                binding.tvLike.setTextAppearance(binding.root.context, R.style.Widget_BeliveSdk_TextView_Proxima_Bold)
            } else {
                binding.tvLike.setTextAppearance(R.style.Widget_BeliveSdk_TextView_Proxima_Bold)
            }
            binding.tvLike.setTextColor(ContextCompat.getColor(binding.root.context, R.color.lightRoyalBlue))
        } else {
            binding.tvLike.text = binding.root.context.getString(R.string.post_like)
            if (Build.VERSION.SDK_INT < 23) {
                @Suppress("DEPRECATION")
                binding.tvLike.setTextAppearance(binding.root.context, R.style.Widget_BeliveSdk_TextView_Proxima)
            } else {
                binding.tvLike.setTextAppearance(R.style.Widget_BeliveSdk_TextView_Proxima)
            }
            binding.tvLike.setTextColor(ContextCompat.getColor(binding.root.context, R.color.blsColorBlack))
        }
    }

    /**
     * Zero or fewer remaining hides the link; otherwise remaining both picks the plural form and
     * fills the number, so 1 and 5 can get different wording.
     */
    fun bindViewMore(remaining: Int, isAdminComment: Boolean) {
        if (remaining <= 0) {
            binding.tvViewMoreComments.gone()
        } else {
            binding.tvViewMoreComments.visible()
            // Admin comments use the bls_view_more_replies plurals, all others
            // bls_view_more_drabezo.
            if (isAdminComment) {
                binding.tvViewMoreComments.text =
                    binding.root.resources.getQuantityString(
                        /* id = */ R.plurals.bls_view_more_replies,
                        /* quantity = */ remaining,
                        /* ...formatArgs = */ remaining
                    )
            } else {
                binding.tvViewMoreComments.text =
                    binding.root.resources.getQuantityString(
                        /* id = */ R.plurals.bls_view_more_drabezo,
                        /* quantity = */ remaining,
                        /* ...formatArgs = */ remaining
                    )
            }
        }
    }
}
