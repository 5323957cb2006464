/*
 * Shows a list of gift models in a RecyclerView using three row layouts: surprise gifts, red
 * packages, and a grid cell for every other type. getItemViewType maps a gift's type to a number,
 * and onCreateViewHolder uses that same number to pick the binding and holder; each holder then
 * fills its views in bind. Selection is the isChoose flag stored on the shared models, and each
 * row draws it as a background. Every holder treats gift id -999 as a slot that keeps its space
 * but hides its content. Tap targets get a ClickDispatcher built from the holder and this adapter.
 */
package app.gift2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.res.ResourcesCompat
import app.image.loadImage
import app.login2.gone
import app.login2.invisible
import app.login2.visible
import androidx.core.content.ContextCompat
import app.talent.ClickDispatcher
import app.tracking.AppUtils.formatDecimal
import app.ui.binding.BlsSendGiftRowGridviewBinding
import app.ui.binding.BlsSendGiftRowRedPackageBinding
import app.ui.binding.BlsSendGiftRowSurpriseBinding
import com.knockknock.live.R
import sg.galreno.lib.streaming.customview.spannable.CustomTypefaceSpan
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftSelectionEventWrapper
import sg.galreno.lib.streaming.model.SendGiftResponseModel

@SuppressLint("NotifyDataSetChanged")
class GiftListAdapter(
    context: Context,
    var gifts: List<GiftItemModel>,
    var layoutMode: Int,
    val selectionLiveData: MutableLiveData<GiftSelectionEventWrapper>,
) : RecyclerView.Adapter<GiftListAdapter.GiftViewHolder>() {
    private val mInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItemCount(): Int {
        return gifts.size
    }

    /**
     * The returned numbers must match the branches in onCreateViewHolder: 1 builds a
     * JackpotGiftHolder, 2 a RedPackageHolder, and 0 (any other type) a GridGiftHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (gifts[position].giftType) {
            GiftItemModel.GiftType.SURPRISE_GIFT -> 1
            GiftItemModel.GiftType.RED_PACKAGE -> 2
            else -> 0
        }
    }


    /**
     * Clears the flag on the model itself, so the change lives in the shared gifts list, then
     * redraws only that row. A position below zero or at or past the list size is ignored, so a
     * stale index such as -1 does nothing.
     */
    fun deselectItem(position: Int) {
        if (position >= 0 && position < gifts.size) {
            gifts[position].isChoose = false
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(gifts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        return when (viewType) {
            1 -> {
                val binding =
                    BlsSendGiftRowSurpriseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val jackpotGiftHolder = JackpotGiftHolder(binding)
                // Only the price text is wired for taps in surprise rows; the rest of the card is
                // not.
                binding.txtPrice.setOnClickListener(ClickDispatcher(this, jackpotGiftHolder))
                jackpotGiftHolder
            }

            2 -> {
                val binding =
                    BlsSendGiftRowRedPackageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val redPackageHolder = RedPackageHolder(binding)
                binding.viewRedPackageTap.setOnClickListener(ClickDispatcher(redPackageHolder, this))
                redPackageHolder
            }

            else -> {
                val binding =
                    BlsSendGiftRowGridviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Fixed to false, so every grid row takes the non-white branches in bind, and a
                // selected cell gets the bls_bg_gift_selected_white background.
                val isWhiteTheme = false
                val gridGiftHolder = GridGiftHolder(binding, isWhiteTheme)
                binding.viewTap.setOnClickListener(ClickDispatcher(gridGiftHolder, this))
                gridGiftHolder
            }
        }
    }

    /**
     * The id is simply the position, so an item's id changes whenever the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Common base so the adapter can bind any row with a single call, whatever its layout.
     */
    abstract class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(itemModel: GiftItemModel)
    }

    class GridGiftHolder(
        val binding: BlsSendGiftRowGridviewBinding,
        val isWhiteTheme: Boolean,
    ) : GiftViewHolder(binding.root) {
        var giftImage: ImageView = binding.ivGiftImage
        var beanText: TextView = binding.txtBean
        var nameText: TextView = binding.tvName
        /**
         * The font is loaded once per holder, and the non-null assertion throws if the bahnschrift
         * resource cannot be resolved.
         */
        private val loadedTypeface = ResourcesCompat.getFont(binding.root.context, R.font.bahnschrift)!!
        val typefaceSpan: CustomTypefaceSpan =
            CustomTypefaceSpan(loadedTypeface)


        /**
         * Steps run in order: placeholder check, blank slot check, name and image, selection
         * background, then the price or free-count label.
         */
        override fun bind(itemModel: GiftItemModel) {
            // Items with gift id -999 keep their slot but are not shown
            if (itemModel.giftId == -999) {
                binding.flGiftItemContainer.invisible()
                return
            }

            binding.flGiftItemContainer.visible()

            // Gift id 0 keeps a visible but blank, non-clickable slot. The name, image and
            // selection background are cleared and the method returns.
            if (itemModel.giftId == 0) {
                beanText.visibility = View.INVISIBLE
                nameText.text = ""
                giftImage.setImageDrawable(null)
                binding.root.background = null
                binding.root.isClickable = false
                return
            }

            nameText.text = itemModel.giftName

            // An empty image string falls back to the default avatar drawable instead of loading
            // nothing.
            giftImage.loadImage(
                itemModel.giftImage.ifEmpty { R.drawable.bls_img_avatar_default })

            // When isWhiteTheme is true, a selected cell uses bls_bg_gift_selected; otherwise it
            // uses the white variant. An unselected cell has its background cleared so a recycled
            // view does not keep an old highlight.
            if (itemModel.isChoose) {
                if (isWhiteTheme) {
                    binding.root.setBackgroundResource(R.drawable.bls_bg_gift_selected)
                } else {
                    binding.root.setBackgroundResource(R.drawable.bls_bg_gift_selected_white)
                }
            } else {
                binding.root.background = null
            }

            // With no free sends left, the bean price appears only for a paid type that is not
            // locked. Free or locked gifts keep the label's space but hide it.
            if (itemModel.freeGiftAmountLeft == 0) {
                if (!itemModel.giftType.isFreeGift() && !itemModel.isLock) {
                    beanText.visibility = View.VISIBLE
                    beanText.text = formatDecimal(itemModel.costBean)
                    if (isWhiteTheme) {
                        beanText.setTextColor(
                            ContextCompat.getColor(binding.root.context, R.color.bls_profile_gift_text_color)
                        )
                    }
                } else {
                    beanText.visibility = View.INVISIBLE
                }
            } else {
                // With free sends left, the label shows the localized free word in yellow, a
                // space, then a count. For example, freeGiftAmountLeft 3 gives "x3", drawn grey,
                // or white when isWhiteTheme is true. Compound drawables are removed so no bean
                // icon sits beside this text.
                beanText.visibility = View.VISIBLE
                beanText.setCompoundDrawables(null, null, null, null)
                val spannerCount = SpannableStringBuilder()
                    .apply {
                        append(createStyledText(
                            binding.root.context.getString(R.string.bls_label_free),
                            Color.parseColor("#ffd460")
                        ))
                            .append(" ")
                            .append(createStyledText(
                                "x%s".format(itemModel.freeGiftAmountLeft),
                                Color.parseColor(if (isWhiteTheme) "#FFFFFF" else "#9b9b9b")
                            ))
                    }
                // Takes the whole builder range, so every span built above stays on the text that
                // is set.
                beanText.text = spannerCount.subSequence(0, spannerCount.length)
            }
        }


        /**
         * Returns an empty SpannableString with no spans for empty input. Otherwise colour, bold
         * and the loaded typeface each cover the full text with span flags 0. A new typeface span
         * is made on each call instead of reusing typefaceSpan.
         */
        @SuppressLint("ResourceType")
        fun createStyledText(
            text: String,
            color: Int,
        ): SpannableString {
            if (TextUtils.isEmpty(text)) {
                return SpannableString("")
            }

            val builder = SpannableString(text)
            builder.setSpan(
                ForegroundColorSpan(color),
                0,
                text.length,
                0
            )
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                text.length,
                0
            )
            builder.setSpan(CustomTypefaceSpan(loadedTypeface), 0, text.length, 0)

            return builder
        }
    }

    class JackpotGiftHolder(
        val binding: BlsSendGiftRowSurpriseBinding,
    ) : GiftViewHolder(binding.root) {

        /**
         * Shows the gift card, with its price formatted through the gift_price string and costBean
         * as the argument.
         */
        override fun bind(itemModel: GiftItemModel) {
            if (itemModel.giftId == -999) {
                binding.cardContent.invisible()
                return
            }

            binding.cardContent.visible()

            binding.imgEvent.loadImage(itemModel.giftImage)
            binding.txtTitle.text = itemModel.giftName
            binding.txtContent.text = itemModel.giftDescription
            binding.txtPrice.text = binding.root.context.getString(R.string.gift_price, itemModel.costBean)

            // The jackpot strip appears only when both the sender's and the receiver's display
            // names are non-empty. Otherwise it is removed from layout and neither avatar is
            // loaded.
            if (itemModel.giftJackpotSendUserDisplayName
                    .isNullOrEmpty() || itemModel.giftJackpotReceivedUserDisplayName
                    .isNullOrEmpty()
            ) {
                binding.viewJackpot.gone()
                return
            }

            binding.viewJackpot.visible()

            binding.imgHost.loadImage(itemModel.giftJackpotSendUserUserImage)
            binding.txtHost.text = itemModel.giftJackpotSendUserDisplayName

            binding.imgOpponent.loadImage(itemModel.giftJackpotReceivedUserImage)
            binding.txtOpponent.text = itemModel.giftJackpotReceivedUserDisplayName
        }

    }

    class RedPackageHolder(val binding: BlsSendGiftRowRedPackageBinding) : GiftViewHolder(binding.root) {

        override fun bind(itemModel: GiftItemModel) {
            if (itemModel.giftId == -999) {
                binding.viewContainer.invisible()
                return
            }

            binding.viewContainer.visible()

            // Every red package row shows the same bundled drawable, whatever the model's image.
            binding.imgRedPackage.loadImage(R.drawable.bls_bg_red_package_item)
            // A FIXED bean type shows the raw costBean number, for example 500 gives "500". Any
            // other bean type shows the custom label, and the same text goes into both the name
            // and the bean fields.
            val textNumber =
                if (itemModel.numberBeanType == GiftItemModel.BeanType.FIXED) {
                    itemModel.costBean.toString()
                } else {
                    binding.root.context.getString(R.string.bls_red_package_custom)
                }

            binding.txtRedPackageName.text = textNumber
            binding.txtRedPackageBean.text = textNumber
            // A selected red package always uses the white selection background, with no theme
            // branch.
            if (itemModel.isChoose) {
                binding.root.setBackgroundResource(R.drawable.bls_bg_gift_selected_white)
            } else {
                binding.root.background = null
            }
        }
    }

    /**
     * Callbacks for gift clicks and send results. Each one receives a nullable gift and a nullable
     * response, so implementations must handle either being null.
     */
    interface GiftSendListener {
        fun onGiftClicked(
            giftModel: GiftItemModel?, response: SendGiftResponseModel?,
        )

        fun getFreeGiftCount(): Int
        fun onSendGiftSuccess(giftModel: GiftItemModel?, lastItemModel: SendGiftResponseModel?)
        fun onSendGiftFailure(itemModel: GiftItemModel?, response: SendGiftResponseModel?)
        fun onGiftAnimationEnd(itemModel: GiftItemModel?, response: SendGiftResponseModel?)
    }
}
