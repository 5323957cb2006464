/*
 * Shows a seller's deals in a dimmed dialog. The seller id from newInstance picks the products the
 * view model loads, and a pager then shows one deal per page with its name and formatted diamonds.
 * listType decides whether the Next and Prev arrows judge the last page against the deals (1) or
 * against productList's pictures (2). Views are reached through binding, which exists only between
 * onCreateView and onDestroyView.
 */
package app.telvotra.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.knockknock.live.R
import app.ui.binding.AchievementBoardBinding
import app.ui.binding.ChatDialogBinding
import app.ui.binding.LiveCardBinding
import app.deal2.ProductImagePagerAdapter
import app.dialog.BaseDialogFragment
import app.login2.gone
import app.login2.invisible
import app.login2.visible
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result.Result
import sg.galreno.lib.streaming.model.TelvoTraProductModel
import sg.galreno.lib.streaming.model.TelvoTraPurchaseResponseModel
import sg.galreno.lib.streaming.model.TelvoTraShopResponseModel
import app.tracking.AppUtils
import app.tutorial2.BannerPagerAdapter

class ShopDialog : BaseDialogFragment() {

    private var _binding: LiveCardBinding? = null
    val binding: LiveCardBinding
        get() = _binding!!
    /**
     * detailAdapter and footerBinding stay null until their stubs are inflated; the inflate
     * listeners set in onCreateView bind them.
     */
    var detailAdapter: ChatDialogBinding? = null
    var footerBinding: AchievementBoardBinding? = null
    /**
     * Holds the deals after the first successful load; updateProductInfo dereferences it with !!,
     * so it must not run earlier.
     */
    var productAdapter: BannerPagerAdapter? = null
    @JvmField var productList: ProductImagePagerAdapter? = null
    private var _userId: Int = 0
    var purchaseListener: PurchaseListener? = null

    val viewModel: TelvoTraShopViewModel by viewModel()

    /**
     * 1 while paging deals, 2 while paging a deal's pictures; imageHero's click resets it to 1.
     */
    @JvmField var listType: Int = 1

    override fun getLayoutId(): Int = R.layout.bls_telvotra_shop_dialog

    override fun shouldDim(): Boolean = true

    interface PurchaseListener {
        fun onPurchased(product: TelvoTraProductModel, response: TelvoTraPurchaseResponseModel)
    }

    companion object {

        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_STREAM_ID = "ARG_STREAM_ID"
        private const val ARG_IS_HOST = "ARG_IS_HOST"

        /**
         * The ids and host flag go into the arguments; the listener is kept only in a field.
         */
        fun newInstance(userId: Int, streamId: Int, isHost : Boolean, listener: PurchaseListener): ShopDialog {
            return ShopDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_USER_ID, userId)
                    putInt(ARG_STREAM_ID, streamId)
                    putBoolean(ARG_IS_HOST, isHost)
                }
                this.purchaseListener = listener
            }
        }

        /**
         * Finds the dialog by the class-name tag showDialog uses; does nothing when no ShopDialog
         * holds that tag.
         */
        fun dismiss(manager: FragmentManager) {
            val fragment = manager.findFragmentByTag(ShopDialog::class.java.name)
            if (fragment is ShopDialog) {
                fragment.dismissAllowingStateLoss()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = LiveCardBinding.inflate(inflater, container, false)
        // Both listeners are set before either stub can inflate, since a stub only reports
        // inflations that happen after its listener is set.
        binding.vsTermCondition.setOnInflateListener { _, inflated ->
            detailAdapter = ChatDialogBinding.bind(inflated)
        }

        (binding.stubOne as ViewStub).setOnInflateListener { _, inflated ->
            footerBinding = AchievementBoardBinding.bind(inflated)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _userId = arguments?.getInt(ARG_USER_ID) ?: 0

        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The first tap opens the deal's detail page with its terms box; there a tap buys, only while the box is ticked.
        binding.btnAction.setOnClickListener(ProductClickListener(this, binding, 2))

        (binding.imageHero as View).setOnClickListener {
            // Returns to the deal list: the action button shows again, and the last page is once
            // more judged against the deals.
            binding.layoutLoading.gone()
            binding.btnAction.visible()
            listType = 1

        }

        // Next and Prev move through the deals, or through the deal's pictures on its detail page.
        binding.btnNext.setOnClickListener(ProductClickListener(this, binding, 0))
        binding.btnPrev.setOnClickListener(ProductClickListener(this, binding, 1))

        viewModel.getProductsBySellerLiveData(_userId).observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success<TelvoTraShopResponseModel> -> {
                    hideLoading()
                    // A missing result or item list gives an empty adapter rather than a failure.
                    productAdapter = BannerPagerAdapter(BannerPagerAdapter.MODE_DATA).apply { items = result.data.result?.items ?: emptyList<TelvoTraProductModel>() }
                    (binding.pager as ViewPager).adapter = productAdapter
                    (binding.pager as ViewPager).currentItem = 0
                    (binding.pager as ViewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                        // Each page change moves the arrows and refreshes the name and price.
                        override fun onPageSelected(position: Int) {
                            this@ShopDialog.onPageSelected(position)
                            updateProductInfo()
                        }
                    })
                    // The listener is added after currentItem is set, so it never hears page 0;
                    // the first page is set up here.
                    updateProductInfo()
                    onPageSelected(0)
                }

                is Result.Error -> {
                    hideLoading()
                }

                else -> {}
            }
        }
    }

    fun hideLoading() {
        binding.btnAction.visible()
        binding.layoutLoading.gone()
    }

    /**
     * Shows the name and formatted diamonds of the current page's deal, keeping the old text when
     * the adapter gives none.
     */
    fun updateProductInfo() {
        val model = productAdapter!!.getDealProduct((binding.pager as ViewPager).currentItem)
        if (model != null) {
            binding.textTitle.text = model.name
            (binding.textSubtitle as TextView).text = AppUtils.formatDecimal(model.diamonds)
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        super.show(fragmentManager, ShopDialog::class.java.name)
    }

    fun setPurchaseEnabled(enabled: Boolean) {
        binding.btnAction.isEnabled = enabled
    }

    /**
     * Hides Prev on the first page and Next on the last, judged against the list that listType
     * selects.
     */
    fun onPageSelected(i: Int) {

        if (i == 0) {
            binding.btnPrev.invisible()
        } else {
            binding.btnPrev.visible()
        }

        // With three deals under listType 1, page 2 hides Next; with no adapter the last index
        // falls back to 0, so page 0 hides both arrows.
        val lastPage = when {
            listType == 1 && i == (productAdapter?.count?.minus(1) ?: 0) -> true
            listType == 2 && i == (productList?.count?.minus(1) ?: 0) -> true
            else -> false
        }
        if (lastPage) {
            binding.btnNext.invisible()
        } else {
            binding.btnNext.visible()
        }
    }
}
