/*
 * Shows the recommended tab as a two-column grid in which banners span the full row and each user
 * tile takes one column. onViewCreated builds the grid, attaches the shared adapter, wires
 * pull-to-refresh and follow-event observation, and starts a load. reloadData shows the spinner
 * and observes a fresh getRecommended result. Taps on a user open the view model's dialog, and
 * taps on a banner open its url.
 */
package home.recommended

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.fragment.BaseFragment
import app.home.feed.BannerContentDiffCallback
import app.home.feed.BannerViewHolder
import app.inject.ViewModelSupport
import app.statements.CallbackAdapter
import app.ui.binding.RecommendedBinding
import sg.galreno.lib.streaming.model.HomeCurrentEventModel
import sg.galreno.lib.streaming.model.SuggestionUserModel

/**
 * The home screen's recommended tab: a two-column grid of recommended users (and banners) with
 * pull-to-refresh; follow changes made on other screens update the tiles.
 */
class RecommendedFragment : BaseFragment(), BannerViewHolder.BannerItemListener, SuggestionItemListener {

    /**
     * The span lookup compares against this value, so it has to match the view type the adapter
     * gives banners.
     */
    companion object {
        /** Banners and other full-row items. */
        const val HEADER_VIEW_TYPE = 0
    }

    @JvmField
    var binding: RecommendedBinding? = null

    /**
     * NONE skips locking, which holds as long as the view model is only touched on the main
     * thread; it is first created in onViewCreated.
     */
    private val viewModel: RecommendedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelSupport.getViewModel(this, RecommendedViewModel::class, null, null)
    }
    /**
     * The adapter is created empty on first use. It is not cleared in onDestroyView, so a
     * re-created view reattaches the same adapter along with its items.
     */
    val adapter by lazy { RecommendedAdapter(BannerContentDiffCallback(), ArrayList(), this, this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached here; the fragment system adds the returned root to the
        // container.
        binding = RecommendedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references. Any binding!! after this point, such as
        // a late reloadData call, throws NullPointerException.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val grid = GridLayoutManager(activity, 2)
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Header items take all spanCount columns, and every other item takes one. For
            // example, a banner at position 0 fills the first row, and users at positions 1 and 2
            // share the second.
            override fun getSpanSize(position: Int): Int =
                if (adapter.getItemViewType(position) == HEADER_VIEW_TYPE) grid.spanCount else 1
        }
        binding!!.listView.layoutManager = grid
        binding!!.listView.adapter = adapter
        binding!!.secondRefreshLayout.setOnRefreshListener(CallbackAdapter(this))
        // Tying the observer to viewLifecycleOwner stops it when the view is destroyed and
        // re-registers it with the next view.
        viewModel.followEvents.observe(viewLifecycleOwner, ChatDataObserver(this, 1))
        reloadData()
    }

    /** Loads the list again; ChatDataObserver stops the spinner. */
    fun reloadData() {
        // The spinner is turned on before the request and stays on until the observer receives a
        // result.
        binding!!.secondRefreshLayout.isRefreshing = true
        // Each call observes the LiveData that getRecommended returns, scoped to the current
        // view's lifecycle.
        viewModel.getRecommended().observe(viewLifecycleOwner, ChatDataObserver(this, 0))
    }

    override fun onSuggestionClick(model: SuggestionUserModel, position: Int, view: View) {
        // Only the tapped user's id and name are passed; the position and the view are not used.
        viewModel.openDialog(requireActivity(), model.userId, model.userName)
    }

    override fun onBannerItemClick(model: HomeCurrentEventModel) {
        // A banner with a null url does nothing when tapped.
        model.url?.let { viewModel.openUrl(requireActivity(), it) }
    }
}
