/*
 * Binds pay-per-view feed items into rows inflated from item_pay_per_view, and leaves other view
 * types to LoadMoreAdapter's progress rows. Each content row shows an image, an optional video
 * duration, a lock icon and one of two footers. The paid footer shows a price label and the upload
 * footer shows a pay-per-view count. The holder's two flags choose the footer: overlay mode always
 * uses the paid footer, and otherwise isPaidView decides. Clicks pass the bound item and the
 * holder's position at click time to the supplied listener.
 */
package app.nordenix.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import com.knockknock.live.R
import app.util.media.ImageLoader
import app.list.LoadMoreAdapter
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.MediaType
import app.login2.gone
import app.login2.visible
import app.util.ContextUtils

/**
 * Holds NordeNixHolder rows plus the progress rows from LoadMoreAdapter; the two flags are
 * passed into every holder this adapter creates.
 */
class NordeNixPostAdapter(
    genericListAdapterHelper: RecyclerView,
    items: List<ItemModelClassNewsFeed>,
    private val showDuration: Boolean,
    private val showPurchaseStatus: Boolean,
    private val onPpvItemClickListener: (ItemModelClassNewsFeed, Int) -> Unit
) :
    LoadMoreAdapter<NordeNixPostAdapter.NordeNixHolder, ItemModelClassNewsFeed>(
        genericListAdapterHelper,
        items.toMutableList()
    ) {

    /**
     * View type 1 gets a content row, and every other value gets a progress holder from
     * LoadMoreAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_pay_per_view,
                parent,
                false
            )
            // Because of the constructor order, showDuration becomes the holder's isPaidView and
            // showPurchaseStatus becomes its isOverlayMode.
            val settingsStripe = NordeNixHolder(
                view,
                showDuration,
                showPurchaseStatus,
                onPpvItemClickListener
            )
            // Storing the holder as the view's tag lets code that holds only the view get its
            // holder back.
            view.tag = settingsStripe
            settingsStripe

        } else LoadMoreAdapter.ProgressViewHolder.create(parent)
    }

    /**
     * Only NordeNixHolder rows are bound, and progress holders are left as created. getItem is
     * asserted non-null, so a null item at a content position throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NordeNixHolder) {
            val item: ItemModelClassNewsFeed = getItem(position)!!
            // Purchased items load mediaImage and unpurchased items load thumbnailImage.
            if(item.isPurchased)
                holder.mediaImage?.let { ImageLoader.loadGiftImage(it, item.mediaImage) }
            else
            holder.mediaImage?.let { ImageLoader.loadGiftImage(it, item.thumbnailImage) }
            // In overlay mode the duration appears only for videos, and the paid footer is shown
            // whatever isPaidView holds.
            if (holder.isOverlayMode) {
                if (item.mediaType == MediaType.TYPE_VIDEO) {
                    holder.durationText?.setText(
                        ContextUtils.formatMinutesSeconds(
                            item.mediaVideoDuration
                        )
                    )
                    // Every branch sets each layout's visibility explicitly. A recycled holder
                    // keeps whatever visibility the previous item left.
                    holder.durationLayout?.let { it.visible() }
                } else {
                    holder.durationLayout?.let { it.gone() }
                }
                holder.ppvPaidLayout?.let {
                    it.visible()
                }
                holder.ppvUploadLayout?.let {
                    it.gone()
                }
                // For an unpurchased item with fee 50 this sets "50". A purchased item gets the
                // pay_per_view_short_paid string formatted with "50".
                holder.paidText?.text = holder.formatPpvLabel(
                    item.isPurchased,
                    holder.paidText?.context,
                    item.nordeNixFee.toString()
                )

            } else if (item.mediaType == MediaType.TYPE_VIDEO) {
                // This is the non-overlay video case: the duration is shown, then isPaidView picks
                // the footer.
                holder.durationText?.setText(
                    ContextUtils.formatMinutesSeconds(
                        item.mediaVideoDuration
                    )
                )
                holder.durationLayout?.let { it.visible() }
                // When isPaidView is set, the price label footer is shown. Otherwise the upload
                // footer shows ppvCount.
                if (holder.isPaidView) {
                    holder.paidText?.text = holder.formatPpvLabel(
                        item.isPurchased,
                        holder.paidText?.context,
                        item.nordeNixFee.toString()
                    )
                    holder.ppvPaidLayout?.let {
                        it.visible()
                    }
                    holder.ppvUploadLayout?.let {
                        it.gone()
                    }
                } else {
                    // ppvCount is formatted into pay_per_view_short. If uploadText is null,
                    // nothing is set.
                    holder.uploadText?.text =
                        holder.uploadText?.context?.getString(
                            R.string.pay_per_view_short,
                            item.ppvCount.toString()
                        )
                    holder.ppvPaidLayout?.let {
                        it.gone()
                    }
                    holder.ppvUploadLayout?.let {
                        it.visible()
                    }
                }
            } else {
                // This is the non-overlay, non-video case: the duration is hidden and the footer
                // is chosen as for videos.
                holder.durationLayout?.let { it.gone() }
                if (holder.isPaidView) {
                    holder.paidText?.text = holder.formatPpvLabel(
                        item.isPurchased,
                        holder.paidText?.context,
                        item.nordeNixFee.toString()
                    )
                    holder.ppvPaidLayout?.let {
                        it.visible()
                    }
                    holder.ppvUploadLayout?.let {
                        it.gone()
                    }
                } else {
                    holder.uploadText?.text =
                        holder.uploadText?.context?.getString(
                            R.string.pay_per_view_short,
                            item.ppvCount.toString()
                        )
                    holder.ppvPaidLayout?.let {
                        it.gone()
                    }
                    holder.ppvUploadLayout?.let {
                        it.visible()
                    }
                }
            }

            // The lock is set on every bind, shown for unpurchased items and hidden for purchased
            // ones, so recycled rows never keep the old state.
            holder.lockImage?.visibility =
                if (item.isPurchased) View.GONE else View.VISIBLE
            holder.itemView.rootView.setOnClickListener {
                // The item is the one captured at bind time. absoluteAdapterPosition is read at
                // click time and can differ from the bind position after inserts or removals.
                holder.onPpvItemClickListener.invoke(item, holder.absoluteAdapterPosition)
            }
        }
    }

    /**
     * Looks up each child view once when the holder is created. Every field is nullable, so a
     * layout without a given id leaves that field null and the bind code skips it through safe
     * calls.
     */
    class NordeNixHolder(
        itemView: View,
        val isPaidView: Boolean,
        val isOverlayMode: Boolean,
        val onPpvItemClickListener: (ItemModelClassNewsFeed, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        var mediaImage: ImageView? = itemView.findViewById(R.id.mediaImage)
        var durationText: TextView? = itemView.findViewById(R.id.txtDurationTime)
        var paidText: TextView? = itemView.findViewById(R.id.txtPpvPaid)
        var uploadText: TextView? = itemView.findViewById(R.id.txtPpvUpload)
        var durationLayout: LinearLayoutCompat? = itemView.findViewById(R.id.layoutDuration)
        var ppvPaidLayout: LinearLayoutCompat? = itemView.findViewById(R.id.layoutPpvPaid)
        var ppvUploadLayout: ConstraintLayout? = itemView.findViewById(R.id.layoutPpvUpload)
        var lockImage: ImageView? = itemView.findViewById(R.id.imgLockPost)
        /**
         * Returns null when isPaided is true and context is null, or when isPaided is false and
         * price is null.
         */
        fun formatPpvLabel(isPaided: Boolean, context: Context?, price: String?): String? {
            if (isPaided)
                return context?.getString(R.string.pay_per_view_short_paid, price)
            else
                return price
        }
    }
}
