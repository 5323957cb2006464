/*
 * Handles product actions on the host's screen. A click applies the product to the current stream
 * and, when a user is cached, posts a product order update through the chat manager. The buy
 * action opens the product form in edit mode for a row of the shop sheet.
 */
package app.viewer2

import androidx.core.os.bundleOf
import app.live.product.ProductActionListener
import app.product.ui.ProductFormDialogFragment
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.chat.UpdateProductOrderIndex
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class HostProductCallback(private val activity: BeDrabeVanActivity) : ProductActionListener {

    override fun onProductClick(product: ProductModel, position: Int) {
        // Throws if no stream is current; the stream's slug goes along with the product and its
        // position.
        val streamModel = activity.streamViewModel.currentStream!!
        activity.applyProduct(product, position, streamModel.slug)

        val model = activity.streamViewModel
        val productId = product.id

        // With no cached user the order update is skipped, although the product has already been
        // applied above.
        model.cachedUser?.let { user ->
            val updateProductOrderIndex = UpdateProductOrderIndex(
                senderUserId = user.userId,
                senderUserName = user.userName.orEmpty(),
                senderDisplayName = user.displayName.orEmpty(),
                productId = productId,
                newOrderIndex = position
            )
            model.chatManager.showChatMessage(updateProductOrderIndex, true, false)
        }
    }

    /** The shop sheet's swipe "Edit": the product form opens in its edit mode, and the edited product takes its row. */
    override fun onBuyClick(product: ProductModel, position: Int) {
        // Does nothing when the shop bottom sheet is not present.
        val sheet = activity.selectProductBottomSheet ?: return
        ProductFormDialogFragment().apply {
            arguments = bundleOf("BUNDLE_ARG_EDITING_PRODUCT" to product, "BUNDLE_ARG_EDITING_PRODUCT_POSITION" to position)
            listener = object : ProductFormDialogFragment.ProductFormListener {
                override fun onProductAdded(product: ProductModel) {}
                override fun onProductEdited(product: ProductModel, position: Int) {
                    // Uses the position the form reports back: that row's item is replaced in the
                    // adapter's list and only that row is redrawn.
                    sheet.shopManagementAdapter.getItems()[position] = product
                    sheet.shopManagementAdapter.notifyItemChanged(position)
                }
            }
        }.show(sheet.childFragmentManager, ProductFormDialogFragment::class.java.name)
    }

    override fun onDismiss() {
    }
}
