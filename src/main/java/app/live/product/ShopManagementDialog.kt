/*
 * Lets the host manage products before going live. It has a reorderable list with swipe delete and
 * edit buttons, add-product prompts, a delete-all confirmation and an empty-state view. The host
 * sets products, spanCount, size and actionListener before the view exists. onCreateView binds the
 * layout, onViewCreated builds the adapter and ShopManagementTouchCallback and wires the buttons,
 * and onDestroyView drops the binding. Saves and deletions go through the Koin-provided
 * ProductViewModel. The touch callback and UndoDeleteCallback reach back into this dialog's
 * adapter, pendingRemoval and view model.
 */
package app.live.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.knockknock.live.R
import com.knockknock.live.databinding.DialogShopManagementBinding
import app.dialog.ConfirmationDialog
import app.dialog.ProgressFragment
import app.login2.ItemDecorations
import app.result.Result
import util.DimensionUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.streaming.model.ProductModel
import viewmodel.ProductViewModel

class ShopManagementDialog : ProgressFragment() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    var products: MutableList<ProductModel>? = null
    override fun getLayoutId(): Int = R.layout.dialog_shop_management

    /**
     * Hides the loading indicator first, so every dismiss path clears it.
     */
    override fun dismiss() {
        hideLoading()
        super.dismiss()
    }

    /**
     * Needs both the binding and the initialised adapter, so it works only between onViewCreated
     * and onDestroyView.
     */
    fun updateEmptyState() {
        requireBinding().viewGroupEmpty.isVisible = shopManagementAdapter.getItems().isEmpty()
    }

    val viewModel: ProductViewModel by viewModel()
    lateinit var shopManagementAdapter: ProductAdapter
    private var binding: DialogShopManagementBinding? = null
    /**
     * Throws a NullPointerException when called before onCreateView or after onDestroyView.
     */
    fun requireBinding(): DialogShopManagementBinding = binding!!

    override fun shouldDim(): Boolean = true


    /** The sheet's height in pixels, as the host screen sizes it; 0 keeps the layout's own. */
    var size = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With size 800, for example, the window becomes full width and 800 pixels tall.
        if (size > 0) dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, size)
        // spanCount is read only here, so changing it after the view exists does not affect the
        // touch callback.
        val touchHelper = ShopManagementTouchCallback(this, requireContext(), spanCount)
        // A null products gives an empty adapter. This list uses PRE_LIVE status, unlike the LIVE
        // status of the live sheet.
        shopManagementAdapter = ProductAdapter(
            products ?: mutableListOf(), ProductAdapter.LiveStatus.PRE_LIVE,
            null
        )
        requireBinding().also { binding ->
            binding.rcvProductsList.also {
                val size: Int = DimensionUtils.dpToPx(5)
                val specialLastRow = true
                val includeSideEdges = false
                it.setAdapter(shopManagementAdapter)
                it.addItemDecoration(ItemDecorations.SpacingDecoration(size, specialLastRow, includeSideEdges))
                touchHelper.attachToRecyclerView(it)
            }

            updateEmptyState()
            binding.iBClose.setOnClickListener {
                hideLoading()
                // super here is ProgressFragment's dismiss, so this matches the overridden
                // dismiss: the loading indicator is hidden, then the dialog closes.
                super.dismiss()
            }
            binding.btnAddProduct.setOnClickListener {
                // The product is built with the current item count, so a list of three items
                // passes 3. The save's start maps to SaveCallStart. An Error result keeps its
                // exception, a Success keeps its data, and any other result becomes
                // SaveCallError(null).
                PromptFactory.openAddProductDialog(this) { input ->
                    viewModel.saveOrUpdateProduct(
                        ProductModel.from(
                            input,
                            shopManagementAdapter.getItems().size
                        )
                    )
                        .observeIt(this, coroutineObserver(this, {
                            ProductModel.SaveCall.SaveCallStart
                        }, {
                            when (it) {
                                is Result.Error -> ProductModel.SaveCall.SaveCallError(it.exception)
                                is Result.Success -> ProductModel.SaveCall.SaveCallResult(
                                    it.data
                                )
                                else -> ProductModel.SaveCall.SaveCallError(null)
                            }
                        }))

                }
            }
            binding.btnDeleteAll.setOnClickListener {
                // Only a confirm listener is set, and confirming runs the delete-all coroutine
                // through DeleteAllConfirmListener.
                ConfirmationDialog(ConfirmationDialog.Builder().apply {
                    title = getString(R.string.bls_dialog_title_delete_product)
                    message = getString(R.string.bls_dialog_text_delete_product)
                    okLabel = getString(R.string.bls_btn_confirm)
                    cancelLabel = getString(R.string.bls_btn_cancel)
                    confirmListener = DeleteAllConfirmListener(this@ShopManagementDialog)
                }).show(requireContext())
            }
            binding.btnEmptyAddProduct.setOnClickListener {
                // The same save flow as btnAddProduct, reached from the empty-state view.
                PromptFactory.openAddProductDialog(this) { input ->
                    viewModel.saveOrUpdateProduct(
                        ProductModel.from(
                            input,
                            shopManagementAdapter.getItems().size
                        )
                    )
                        .observeIt(this, coroutineObserver(this, {
                            ProductModel.SaveCall.SaveCallStart
                        }, {
                            when (it) {
                                is Result.Error -> ProductModel.SaveCall.SaveCallError(it.exception)
                                is Result.Success -> ProductModel.SaveCall.SaveCallResult(
                                    it.data
                                )
                                else -> ProductModel.SaveCall.SaveCallError(null)
                            }
                        }))

                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(
            R.layout.dialog_shop_management,
            container, false
        )
        binding = DialogShopManagementBinding.bind(v)
        return requireBinding().root
    }

    /**
     * It must be set before the view is created, because onViewCreated passes it to the touch
     * callback.
     */
    var spanCount = INITIAL_VALUE
    /**
     * Cleared by each swipe delete. UndoDeleteCallback deletes the product through the view model
     * only if the flag is still false when the snackbar goes away.
     */
    var pendingRemoval: Boolean = false
    /**
     * Receives drop results and edit-button taps from ShopManagementTouchCallback. While it is
     * null, those events go nowhere.
     */
    var actionListener: ProductActionListener? = null


}
