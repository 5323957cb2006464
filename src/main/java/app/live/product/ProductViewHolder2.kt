/*
 * Binds a product row with currency-formatted prices, a first-order badge and an action button,
 * and switches the row's background during swipes. A full bind loads the image through
 * updateProductViews, fills the name, label and prices, and wires the button to a ClickDispatcher
 * built from this holder and the model. A bind whose payloads include INDEX_CHANGE_ONLY reruns
 * updateProductViews without reloading the image, so only the badge and rounded background follow
 * the new orderIndex.
 */
package app.live.product

import android.view.View
import android.widget.TextView
import app.talent.ClickDispatcher
import com.knockknock.live.R
import colors.ColorResolver
import app.image.loadGiftImage
import app.binding.AnnouncementJackpotBinding
import app.swipe.SwipeHolder
import app.format.formatCurrency
import sg.galreno.lib.streaming.model.ProductModel

class ProductViewHolder2(
    val binding: AnnouncementJackpotBinding,
    val listener: ProductAdapter.Listener
) : ProductViewHolder(binding.root), SwipeHolder {
    val defaultBackgroundColor = ColorResolver.resolveColor(
        binding.root.context, R.color.transparent
    )
    val selectedBackgroundColor = ColorResolver.resolveColor(
        binding.root.context, R.color.blsColorItemSelected
    )

    override fun onSwipeStarted() {
        binding.root.setBackgroundColor(
            defaultBackgroundColor
        )
    }

    override fun onSwipeEnded() {
        binding.root.setBackgroundColor(
            selectedBackgroundColor
        )
    }

    override fun bind(
        productModel: ProductModel,
        payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            updateProductViews(productModel, true)
            binding.textProductName.text = productModel.name
            binding.textProductLabel.text = productModel.label.toString()
            // A promotion above NONE becomes the main price and moves the regular price to the
            // secondary text. For example, promotionPrice 0 hides the secondary text and shows the
            // regular price.
            if (productModel.promotionPrice > NONE) {
                binding.textProductPrice.text = productModel.promotionPrice.formatCurrency(productModel.currency)
                binding.textOriginalPrice.text = productModel.price.formatCurrency(productModel.currency)
                binding.textOriginalPrice.visibility = View.VISIBLE
            } else {
                binding.textProductPrice.text = productModel.price.formatCurrency(productModel.currency)
                binding.textOriginalPrice.visibility = View.GONE
            }
            (binding.buttonAction as TextView).text = productModel.buttonLabelSate.getButtonLabel(binding.root.context)
            // The listener is set again on every full bind, so a recycled holder dispatches the
            // model it currently shows.
            binding.buttonAction.setOnClickListener(
                ClickDispatcher(this, productModel)
            )
        } else {
            // Partial rebind: only refresh the views the payload marks as changed
            for (payload in payloads) {
                if (payload is ProductAdapter.LabelUpdate) {
                    if (payload == ProductAdapter.LabelUpdate.INDEX_CHANGE_ONLY) {
                        updateProductViews(productModel, false)
                    }
                }
            }
        }
    }

    /**
     * Only orderIndex 1 gets the rounded background and a visible badge. Any other index clears
     * the background with resource 0 and hides the badge, which resets state a recycled view may
     * carry over from a previous row.
     */
    fun updateProductViews(
        model: ProductModel,
        loadImage: Boolean
    ) {
        // loadImage is false for index-only updates, which skips reloading an image that has not
        // changed.
        if (loadImage) {
            binding.imgProductImg.loadGiftImage(
                model.imageUrl
            )
        }
        binding.imgProductImg.setBackgroundResource(
            if (model.orderIndex == 1) R.drawable.bls_background_product_image_rounded_shopping_cart_live else 0
        )
        binding.imgFirstOrderBadge.visibility =
            if (model.orderIndex == 1) View.VISIBLE else View.GONE
    }

    companion object {
        const val NONE: Int = 0
    }
}
