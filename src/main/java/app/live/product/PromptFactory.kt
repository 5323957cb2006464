package app.live.product

import androidx.fragment.app.Fragment
import app.product.ui.ProductFormDialogFragment
import sg.galreno.lib.streaming.model.ProductModel

/**
 * Opens the prompts of the product list editor.
 */
object PromptFactory {
    /**
     * Shows the add-product form over [fragment]; [onAdded] receives the product the form created.
     */
    fun openAddProductDialog(fragment: Fragment, onAdded: (ProductModel) -> Unit) {
        ProductFormDialogFragment().apply {
            listener = object : ProductFormDialogFragment.ProductFormListener {
                override fun onProductAdded(product: ProductModel) = onAdded(product)

                override fun onProductEdited(product: ProductModel, position: Int) {}
            }
        }.show(fragment.childFragmentManager, ProductFormDialogFragment::class.java.name)
    }
}
