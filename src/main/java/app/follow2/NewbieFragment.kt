/*
 * Shows newbie users and banners in a two-column grid with pull-to-refresh. onViewCreated builds
 * the grid and span rules, starts the first load and observes follow events. Each call to
 * loadNewbie asks the view model for a fresh LiveData and observes it with a StateObserver. Item
 * clicks are passed to the view model, which opens a user dialog or a banner URL.
 */
package app.follow2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.fragment.BaseFragment
import app.home.feed.BannerContentDiffCallback
import home.recommended.SuggestionItemListener
import app.home.feed.BannerViewHolder.BannerItemListener
import home.recommended.RecommendedAdapter
import app.ui.binding.RecommendedBinding
import app.inject.ViewModelSupport
import sg.galreno.lib.streaming.model.HomeCurrentEventModel
import sg.galreno.lib.streaming.model.SuggestionUserModel

class NewbieFragment : BaseFragment(), SuggestionItemListener, BannerItemListener {

    /**
     * Created on first access without synchronization.
     */
    private val viewModel: NewbieViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelSupport.getViewModel(
            this@NewbieFragment,
            NewbieViewModel::class,
            null,
            null
        )
    }

    /**
     * Public so that NewbieSpanSizeLookup can read item view types.
     */
    val adapter by lazy {
        RecommendedAdapter(
            BannerContentDiffCallback(),
            ArrayList(),
            this@NewbieFragment,
            this@NewbieFragment
        )
    }

    /**
     * Assigned in onViewCreated and read by the span lookup, so the lookup must not run before the
     * view is created.
     */
    lateinit var gridLayoutManager: GridLayoutManager

    var binding: RecommendedBinding? = null

    /**
     * The refresh spinner is switched on in code only for the first load; later loads come from
     * the user's pull, which shows the spinner itself.
     */
    private var firstLoad = true

    private var loadNewbieStart = System.currentTimeMillis()

    override fun onSuggestionClick(
        model: SuggestionUserModel, position: Int, view: View
    ) {

        // requireActivity throws if the fragment is no longer attached.
        viewModel.openDialog(requireActivity(), model.userId, model.userName)
    }

    /** The pull-to-refresh action (app.statements.CallbackAdapter). */
    fun reloadData() = loadNewbie()

    private fun loadNewbie() {

        loadNewbieStart = System.currentTimeMillis()

        if (firstLoad) {

            firstLoad = false

            binding!!.secondRefreshLayout.isRefreshing = true
        }

        // Every call observes a new LiveData, so each refresh starts a new repository fetch.
        viewModel.getNewbieAndBanner().observe(viewLifecycleOwner, StateObserver(this@NewbieFragment, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = RecommendedBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val spanCount = 2

        // Two columns; the span lookup stretches some view types across both.
        gridLayoutManager = GridLayoutManager(activity, spanCount)

        binding!!.run {

            listView.run {

                layoutManager = gridLayoutManager

                adapter = this@NewbieFragment.adapter
            }

            gridLayoutManager.spanSizeLookup = NewbieSpanSizeLookup(this@NewbieFragment)

            secondRefreshLayout.setOnRefreshListener {
                loadNewbie()
            }
        }

        loadNewbie()

        viewModel.followEvents.observe(viewLifecycleOwner, StateObserver(this, 0))
    }

    override fun onBannerItemClick(model: HomeCurrentEventModel) {

        // A banner with a null url ignores the click.
        model.url?.also {

            viewModel.openUrl(requireActivity(), it)
        }
    }
}
