/*
 * Binds a product model into a grid cell and switches the cell's background while it is swiped. A
 * full bind fills the label, name, prices and image. A bind with payloads refreshes only the label
 * text, and only when a LABEL_CHANGED update is present. Both colors are resolved once, at
 * construction, from the root view's context.
 */
package app.live.product

import com.knockknock.live.R
import colors.ColorResolver
import app.ui.binding.AchievementBoardBinding
import app.image.loadImage
import app.swipe.SwipeHolder
import app.format.formatNumber
import sg.galreno.lib.streaming.model.ProductModel

class ProductGridViewHolder(
    val binding: AchievementBoardBinding
) : ProductViewHolder(binding.root), SwipeHolder {
    val defaultBackgroundColor: Int = ColorResolver.resolveColor(
        binding.root.context, R.color.blsColorWhiteFour
    )
    val selectedBackgroundColor = ColorResolver.resolveColor(
        binding.root.context, R.color.blsColorItemSelected
    )

    /**
     * Swipe start restores the default color and swipe end applies the selected color, so the cell
     * stays highlighted after a swipe finishes.
     */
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
            binding.textProductLabel.text = productModel.label.toString()
            binding.textProductName.text = productModel.name
            binding.textProductPrice.text = productModel.price.formatNumber()
            // A promotion price of zero or below shows a dash instead of a number; for example, 0
            // becomes "-".
            binding.textPromotionPrice.text =
                if (productModel.promotionPrice > 0) productModel.promotionPrice.formatNumber() else "-"
            binding.imgProductImg.loadImage(productModel.imageUrl)
        } else {
            // Partial rebind: only refresh the views the payload marks as changed
            for (payload in payloads) {
                // Payloads of other types and other LabelUpdate values are ignored, so those views
                // keep their earlier content.
                if (payload is ProductAdapter.LabelUpdate) {
                    if (payload == ProductAdapter.LabelUpdate.LABEL_CHANGED) {
                        binding.textProductLabel.text = productModel.label.toString()
                    }
                }
            }
        }
    }
}
