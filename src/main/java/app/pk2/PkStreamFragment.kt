/*
 * Shows a pull-to-refresh, load-more list of PK streams and opens the viewer when one is tapped.
 * onCreateView builds the binding, and onViewCreated wires refresh, adapter and spacing, starts
 * the first load, then observes results. refreshPkStreams and onSeek page through getPkStreams
 * using the nextId cursor and endReached flag kept in PkStreamFragmentViewModel, and every emitted
 * Result is posted to mutableStreams. onDestroyView clears the binding, so onViewCreated only
 * works between onCreateView and the next onDestroyView.
 */
package app.pk2

import app.adapters.MultiViewAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.homescreen.BaseHostFragment
import app.ui.binding.LoadMoreListBinding
import app.callback.SeekListener
import com.knockknock.live.R
import app.login2.ItemDecorations
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.statements.CallbackAdapter
import app.observers.ResultObserver
import org.koin.android.ext.android.inject
import app.result.Result
import sg.galreno.lib.core.view.LoadMoreRecyclerView
import sg.galreno.lib.streaming.model.StreamsRecentEntity
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import util.DimensionUtils

class PkStreamFragment: BaseHostFragment(), SeekListener, PkStreamViewHolder.OnStreamClickListener {

    companion object {
        /**
         * The offset a refresh resets the cursor to, so a reload asks for the first page.
         */
        const val START_OFFSET = 0
    }

    //region VARIABLES

    private val viewModel: PkStreamFragmentViewModel by inject(mode = LazyThreadSafetyMode.NONE)
    /**
     * Created in onViewCreated with an empty list; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MultiViewAdapter

    /**
     * Set only in onCreateView and nulled in onDestroyView, so it is non-null just while the view
     * exists.
     */
    @JvmField var binding: LoadMoreListBinding? = null

    //endregion

    override fun onStreamClick(streamInfo: StreamsRecentEntity) {
        val streamSlug = streamInfo.slug
        // Taps are ignored while the fragment is detached or the stream has no slug; the cover
        // image may be null.
        if (context != null && streamSlug != null) {
            val streamCoverImage = streamInfo.coverImage
            viewModel.openStreamRoom(
                context as Activity,
                streamSlug,
                streamCoverImage
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.fragment_home_pk, container, false)
        // Tracks which lookup is running so the exception names the absent child, e.g.
        // R.id.tvEmptyContent when rcv exists but the text view does not.
        var missingId = R.id.rcv
        val rcv = ViewBindings.findChildViewById<LoadMoreRecyclerView>(root, R.id.rcv)
        if (rcv != null) {
            // The layout's root must be a SwipeRefreshLayout; it serves as both the binding's root
            // and its refresh layout.
            val layout = root as SwipeRefreshLayout
            missingId = R.id.tvEmptyContent
            val emptyContentView = ViewBindings.findChildViewById<TextView>(root, R.id.tvEmptyContent)
            if (emptyContentView != null) {
                val binding = LoadMoreListBinding(
                    root = layout,
                    rcv = rcv,
                    refreshLayout = layout,
                    emptyContentView = emptyContentView,
                    1
                )

                this.binding = binding
                return binding.root
            }
        }
        // a required child view is missing from the layout
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Relies on onCreateView having set the binding; otherwise this throws.
        val binding = binding!!

        // pull to refresh
        binding.secondRefreshLayout.setOnRefreshListener(CallbackAdapter(this))

        adapter = MultiViewAdapter(binding.rcv, mutableListOf(), this)
        binding.rcv.adapter = adapter

        // add spacing
        val spacing = DimensionUtils.dpToPx(4)
        binding.rcv.addItemDecoration(ItemDecorations.Spacing(spacing, false))

        // load content
        refreshPkStreams()

        // Tied to viewLifecycleOwner so updates stop once the view and its binding are gone;
        // LiveData hands the latest value to an observer when it becomes active.
        viewModel.streams.observe(viewLifecycleOwner, ResultObserver(this))
    }

    fun refreshPkStreams() {
        viewModel.viewModelScope.launch {
            // Resetting the cursor makes this a reload from the first page.
            viewModel.nextId = START_OFFSET
            viewModel.endReached = false
            if (viewModel.endReached) {
                cv.a_2.b.a("getPkStreams | exhausted")
                return@launch
            }

            // Only Success updates the cursor; Loading, Idle and GenericError pass through
            // unchanged but are still posted. Example: a page returning nextId 20 and isEnd false
            // makes the next onSeek request offset 20.
            viewModel.streamRepository.getPkStreams(BasePagingRequestModel(viewModel.nextId))
                .catch { e -> cv.a_2.b(e) }
                .onEach {
                    when (it) {
                        is Result.GenericError -> {}
                        Result.Idle -> {}
                        Result.Loading -> {}
                        is Result.Success -> {
                            // Set true here and false in onSeek, so observers can tell a reloaded
                            // first page from an appended one.
                            it.data.isRefreshed = true
                            viewModel.nextId = it.data.nextId
                            viewModel.endReached = it.data.isEnd
                        }
                    }
                }
                .collect {
                    // setValue needs the main thread; viewModelScope launches on the main
                    // dispatcher.
                    viewModel.mutableStreams.setValue(it)
                }
        }
    }

    /**
     * Loads the page at the stored nextId; position is not used.
     */
    override fun onSeek(position: Int) {
        viewModel.viewModelScope.launch {
            // Once a page reports isEnd, later seeks return here until refreshPkStreams clears the
            // flag.
            if (viewModel.endReached) {
                cv.a_2.b.a("getPkStreams | exhausted")
                return@launch
            }

            viewModel.streamRepository.getPkStreams(BasePagingRequestModel(viewModel.nextId))
                .catch { e -> cv.a_2.b(e) }
                .onEach {
                    when (it) {
                        is Result.GenericError -> {}
                        Result.Idle -> {}
                        Result.Loading -> {}
                        is Result.Success -> {
                            it.data.isRefreshed = false
                            viewModel.nextId = it.data.nextId
                            viewModel.endReached = it.data.isEnd
                        }
                    }
                }
                .collect {
                    viewModel.mutableStreams.setValue(it)
                }
        }
    }

}
