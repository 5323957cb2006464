/*
 * Shows the host's products as a shop panel during a live stream. Rows can be dragged to reorder
 * but have no swipe buttons, and tapping a product opens its web link. The host must assign
 * products before the view is created, because onViewCreated builds both the adapter and the title
 * count from it only once. Drag results go through LiveShopTouchCallback to listener.
 */
package app.live.product

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.knockknock.live.R
import com.knockknock.live.databinding.BottomSheetLiveShopBinding
import app.dialog.ProgressFragment
import app.login2.ItemDecorations
import app.tracking.AppUtils
import util.DimensionUtils
import listeners.DismissListener
import sg.galreno.lib.streaming.model.ProductModel

class LiveShopBottomSheet :
    ProgressFragment(), ProductAdapter.Listener {
    /**
     * Set only between onCreateView and onDestroyView, and the !! uses below rely on that window.
     */
    var binding: BottomSheetLiveShopBinding? = null
    var listener: ProductActionListener? = null
    /**
     * Assigned in onViewCreated. LiveShopTouchCallback reads it during drags, so it must not be
     * used any earlier.
     */
    lateinit var shopManagementAdapter: ProductAdapter
    public override fun getLayoutId(): Int {
        return R.layout.bottom_sheet_live_shop
    }

    override fun shouldDim(): Boolean {
        return true
    }


    var products: MutableList<ProductModel>? = null
    override val dimAmount = 0.0f

    public override fun getStyleResId(): Int? {
        return R.style.DialogSlideAnimation
    }

    /**
     * Transparent, so only the inflated layout's own background shows around the sheet.
     */
    override fun createWindowBackground(): Drawable {
        return ColorDrawable(Color.TRANSPARENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        val gravityTopCenter = 49
        window?.setGravity(gravityTopCenter)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.bottom_sheet_live_shop,
            container, false
        )
        binding = BottomSheetLiveShopBinding.bind(root)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val touchHelper = LiveShopTouchCallback(this, requireContext())
        // A null products gives an empty adapter. The live view uses LIVE status with labels
        // turned off, and this fragment handles the clicks.
        shopManagementAdapter = ProductAdapter(
            products?: mutableListOf(), ProductAdapter.LiveStatus.LIVE,
            this
        ).apply { labelEnabled = false }
        binding!!.also { binding ->
            binding.rcvProductsList.also {
                val size: Int = DimensionUtils.dpToPx(5)
                val specialLastRow = true
                val includeSideEdges = false
                it.setAdapter(shopManagementAdapter)
                it.addItemDecoration(ItemDecorations.SpacingDecoration(size, specialLastRow, includeSideEdges))
                it.isNestedScrollingEnabled = true
                touchHelper.attachToRecyclerView(it)
            }

            binding.txtTitle.also {
                // The count is read only once here. With five products the title is formatted with
                // "5", and it does not follow later changes to the list.
                it.text = getString(R.string.bls_title_live_shop, "${products?.size ?: 0}")
            }

            binding.rl.setOnClickListener(DismissListener(this))
        }
    }

    override fun onProductClicked(model: ProductModel) {
        (context as? Activity)?.also {
            AppUtils.openUrl(it, model.webLink)
        }
    }

}
