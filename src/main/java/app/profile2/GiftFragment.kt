/*
 * Shows the gift store as pager tabs of gifts grouped by category, with a total count beside them.
 * On view creation, and on refresh2 while attached, loadGifts collects the repository's gift store
 * flow inside a LiveData builder and turns each entity result into a model result. A successful
 * store becomes one tab per category, sorted by the tab comparator. An observer tied to the view
 * lifecycle rebuilds the pager adapter and the total text only on success; error, loading and idle
 * results change nothing. The binding exists only between onCreateView and onDestroyView, so
 * loadGifts must run while the view exists.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.fragment.BaseFragment
import app.gift.GiftTabOrderComparatorC
import app.logging3.Logger2
import app.result.Result
import app.ui.binding.FragmentGiftBinding
import kotlinx.coroutines.flow.catch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftStoreEntity
import sg.galreno.lib.streaming.model.GiftStoreModel
import sg.galreno.lib.streaming.model.GiftTabModel
import sg.galreno.lib.streaming.model.UserModel

class GiftFragment : BaseFragment(), Refreshable {
    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
     * does not hold on to a destroyed view hierarchy.
     */
    private var binding: FragmentGiftBinding? = null
    /**
     * Read from the "userID" argument in onCreate; it stays 0 when there are no arguments or the
     * key is absent.
     */
    private var userId = 0
    private val dotViews = ArrayList<ImageView>()
    private val viewModel: GiftProfileViewModel by viewModel<GiftProfileViewModel>()
    /**
     * Read from the view model each time it is accessed.
     */
    private val user: UserModel get() = viewModel.currentUser!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userId = it.getInt("userID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGiftBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadGifts()
    }

    /**
     * Does nothing while the fragment is not attached, because loadGifts needs the activity and
     * the view lifecycle owner.
     */
    override fun refresh2() {
        if (isAdded)
            loadGifts()
    }


    private fun loadGifts() {
        // Each call builds a new LiveData whose block starts once it is observed; a failing flow
        // is only logged by catch, then ends without emitting an error result.
        liveData<Result<GiftStoreModel>> {
                viewModel.giftRepository.getGiftStore()
                    .catch { e -> Logger2.logError(e) }
                    .collect {   result:app.result.Result<GiftStoreEntity> ->

                        emit(
                            when (result) {
                                is app.result.Result.GenericError -> app.result.Result.GenericError(
                                    result.code,
                                    result.message
                                )

                                is app.result.Result.Loading -> app.result.Result.Loading
                                is app.result.Result.Success -> {
                                    val giftStore = result.data as GiftStoreEntity
                                    // Group gifts by category
                                    val categories: Map<Int, List<GiftItemModel>> =
                                        giftStore.giftItems.groupBy { it.categoryId }

                                    val giftTabModels = mutableListOf<GiftTabModel>()
                                    for ((_, giftItems) in categories) {
                                        if (giftItems.isNotEmpty()) {
                                            // The first item of a group supplies the tab's name
                                            // and orderIndex. For items a (category 3), b
                                            // (category 1) and c (category 3), category 3 gets tab
                                            // [a, c] with a's name and index.
                                            val firstItem = giftItems.first()
                                            giftTabModels.add(
                                                GiftTabModel(
                                                    firstItem.categoryId,
                                                    firstItem.categoryName,
                                                    firstItem.orderIndex,
                                                    giftItems
                                                )
                                            )
                                        }
                                    }

                                    // The entity's totalGem is stored as totalBean, which the
                                    // observer then writes into txtTotalGem.
                                    app.result.Result.Success(
                                        GiftStoreModel(
                                            totalBean = giftStore.totalGem,
                                            totalGold = giftStore.totalGold,
                                            giftItems = giftTabModels.sortedWith(
                                                GiftTabOrderComparatorC<GiftTabModel>()
                                            )
                                        )
                                    )
                                }

                                is app.result.Result.Idle -> app.result.Result.Idle
                            }
                        )

                    }
            }.observe(
            viewLifecycleOwner,
            Observer { t: Result<GiftStoreModel> ->
                when (t) {
                    is Result.GenericError -> {

                    }

                    Result.Loading -> {

                    }

                    is Result.Success<GiftStoreModel> -> {
                        // The old pages are cleared before the new adapter is set, so no views
                        // from the previous load stay in the pager.
                        val viewPager = binding!!.viewPager
                        dotViews.clear()
                        viewPager.removeAllViews()
                        // One page is kept alive per tab, so every tab's fragment stays loaded
                        // once created; for example, 5 category tabs give a limit of 5.
                        viewPager.offscreenPageLimit = t.data.giftItems.size
                        viewPager.adapter = GiftSelectionPagerAdapter(
                            requireActivity(),
                            viewModel.giftStoreEntityMapper.generateGiftTabsFragments(t.data.giftItems)
                        )
                        // Each reload returns the pager to the first tab.
                        viewPager.currentItem = 0

                        binding!!.txtTotalGem.setText(t.data.totalBean.toString())
                    }

                    Result.Idle -> {

                    }
                }
            })
    }

    companion object {
        const val START_INDEX = 0
    }
}
