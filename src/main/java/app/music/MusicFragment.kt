/*
 * Shows a pull-to-refresh list of music items and opens a selected song's URL through the view
 * model's navigator. onCreateView builds the binding by hand. onViewCreated wires the refresh
 * listener, the list's layout, spacing, adapter and load-more listener, then starts the first
 * load. loadBanners turns the repository's music flow into LiveData that a ResultObserver watches
 * for the view's lifetime. binding is set only between onCreateView and onDestroyView, and the
 * `!!` uses depend on that window.
 */
package app.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.callback.SeekListener
import app.feed2.FeedModule
import app.homescreen.BaseHostFragment
import app.login2.ItemDecorations
import app.observers.ResultObserver
import app.statements.CallbackAdapter
import app.ui.binding.LoadMoreListBinding
import util.DimensionUtils
import app.logging3.Logger2
import com.knockknock.live.R
import kotlinx.coroutines.flow.catch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import sg.galreno.lib.core.view.LoadMoreRecyclerView
import sg.galreno.lib.streaming.model.mainpage.MainPageSongModel

class MusicFragment : BaseHostFragment(), SeekListener, SongViewHolder.OnSongClickListener{
    /**
     * With no locking, the view model must only be reached from one thread.
     */
    private val musicViewModel by lazy(LazyThreadSafetyMode.NONE){
        getViewModel<MusicViewModel>()
    }

    @JvmField var binding: LoadMoreListBinding? = null
    /**
     * The adapter is a fragment field, so it and its items outlive any one view.
     */
    @JvmField val adapter = FeedModule(mutableListOf(), this)
    private var lastLoadedTime = System.currentTimeMillis()
    /**
     * Only the first load turns the spinner on by code; later refreshes come from the user's pull
     * gesture, which shows it already.
     */
    private var firstLoad = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_music, container, false)
        var missingId = R.id.rcvMusic
        val listView = ViewBindings.findChildViewById<LoadMoreRecyclerView>(view, R.id.rcvMusic)
        if (listView != null) {
            // The root SwipeRefreshLayout fills both the root slot and secondRefreshLayout in the
            // binding.
            val refreshLayout = view as SwipeRefreshLayout
            missingId = R.id.tvEmptyContent
            val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.tvEmptyContent)
            if (emptyText != null) {
                val newBinding = LoadMoreListBinding(refreshLayout, listView, refreshLayout, emptyText)
                binding = newBinding
                return newBinding.root
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }
    override fun onDestroyView(){
        super.onDestroyView()
        // Drops the view references once the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        binding!!.secondRefreshLayout.setOnRefreshListener(CallbackAdapter(this));
        with(binding!!.listView){
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ItemDecorations.Spacing(DimensionUtils.toPx(8), false))
            adapter = this@MusicFragment.adapter
            setOnLoadMoreListener(this@MusicFragment)
        }
        loadBanners()
    }

    override fun onSeek(x: Int){

    }
    override fun onSongSelected(song: MainPageSongModel){
        activity?.let{
            // The string template turns a null url into the text "null".
            musicViewModel.navigator.openWebPage(it, "${song.url}", false, null)
        }
    }
    /** The pull-to-refresh action (app.statements.CallbackAdapter). */
    fun reloadData() = loadBanners()

    fun loadBanners(){
        lastLoadedTime = System.currentTimeMillis()
        if(firstLoad){
            firstLoad = false
            binding!!.secondRefreshLayout.isRefreshing = true
        }
        val viewModel = musicViewModel
        // Each call makes a new LiveData and observer, and each one stays registered until the
        // view lifecycle is destroyed.
        liveData{
            // An error is logged and the flow stops there, so the observer gets no value for that
            // failure.
            viewModel.repository.getMusic().catch{
                Logger2.logError(it)
            }.collect{
                emit(it)
            }
        }.observe(viewLifecycleOwner, ResultObserver(this))
    }
    fun updateEmptyView(){
        // An empty adapter shows the empty text. For example, itemCount 0 gives VISIBLE, and
        // otherwise the elvis falls back to GONE.
        binding!!.emptyText.visibility = DimensionUtils.valueIf(adapter.itemCount == 0, View.VISIBLE) ?: View.GONE
    }

}
