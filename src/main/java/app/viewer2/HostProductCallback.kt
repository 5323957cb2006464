package app.viewer2

import app.live.product.ProductActionListener
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.chat.UpdateProductOrderIndex
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class HostProductCallback(private val activity: BeDrabeVanActivity) : ProductActionListener {

    override fun onProductClick(product: ProductModel, position: Int) {
        // Throws if no stream is current; that stream's slug goes to applyProduct.
        val streamModel = activity.streamViewModel.currentStream!!
        activity.applyProduct(product, position, streamModel.slug)

        val model = activity.streamViewModel
        val productId = product.id

        // The new order index is sent to chat only when a cached user exists; otherwise the
        // product is applied without a chat message.
        model.cachedUser?.let { user ->
            val updateProductOrderIndex = UpdateProductOrderIndex(
                senderUserId = user.userId,
                senderUserName = user.userName.orEmpty(),
                senderDisplayName = user.displayName.orEmpty(),
                productId = productId,
                newOrderIndex = position
            )
            model.chatManager.postChatMessage(updateProductOrderIndex, true, false)
        }
    }

    override fun onBuyClick(product: ProductModel, position: Int) {
    }

    override fun onDismiss() {
    }
}
