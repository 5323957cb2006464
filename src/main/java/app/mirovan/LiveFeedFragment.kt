package app.mirovan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.MixedLayoutBinding
import app.util.media.GlobalEventProducer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.knockknock.live.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.KKVideoModel
import video.VideoPagerAdapter

/** The same fragment under the name the play and pre-cache debouncers use. */
typealias KKFragmentContainer = LiveFeedFragment

/**
 * The K-clips tab: short videos in a vertical pager, one page a video, loaded page by page. The
 * page on screen plays in [player]; the videos around it are cached ahead.
 */
class LiveFeedFragment : Fragment() {
    companion object {
        /** A video opened from elsewhere (wall feed, post detail); the tab shows it first. */
        @JvmField
        var pendingVideo: KKVideoModel? = null

        @JvmStatic
        fun setPendingVideo(video: KKVideoModel?) {
            pendingVideo = video
        }
    }

    val viewModel: KKViewModel by viewModel()
    private val followEvents: MutableLiveData<FollowEventWrapper> by inject(named("followEventProducer"))
    private val releaseEvents: GlobalEventProducer<Boolean> by inject(named("releaseAllKkResourcesProducer"))

    lateinit var binding: MixedLayoutBinding
    lateinit var adapter: VideoPagerAdapter
    var player: SimpleExoPlayer? = null

    /** How many videos on each side of the current one are cached ahead. */
    var memoryTier = 2

    /** The settled page, for pre-caching, and the page being shown, for playing. */
    var primaryPosition: MutableStateFlow<Int>? = MutableStateFlow(-1)
    var secondaryPosition: MutableStateFlow<Int>? = MutableStateFlow(-1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_live_feed, container, false) as FrameLayout
        binding = MixedLayoutBinding(root, root.findViewById<ProgressBar>(R.id.liveFeedProgress),
            root.findViewById<ViewPager2>(R.id.liveFeedPager))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = VideoPagerAdapter(this)
        // A pending video is shown first, before the loaded pages.
        pendingVideo?.let { (adapter.videos as MutableList).add(it) }
        pendingVideo = null
        val pager = binding.second as ViewPager2
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                secondaryPosition?.value = position
                primaryPosition?.value = position
                // The next page is asked for when the last loaded video comes on screen.
                if (position >= adapter.videos.size - 1) loadMore()
            }
        })
        viewModel.videosLiveData.observe(viewLifecycleOwner, KkVideoEventObserver(this, 0))
        followEvents.observe(viewLifecycleOwner, KkVideoEventObserver(this, 1))
        viewModel.postEvents.observe(viewLifecycleOwner, KkVideoEventObserver(this, 2))
        releaseEvents.observe(viewLifecycleOwner, KkVideoEventObserver(this, 3))
        viewLifecycleOwner.lifecycleScope.launch { DebouncePlayVideo(this@LiveFeedFragment).debouncePlayVideo() }
        viewLifecycleOwner.lifecycleScope.launch { DebouncePreCacheVideo(this@LiveFeedFragment).debouncePreCacheVideo() }
        loadMore()
    }

    private fun loadMore() {
        if (viewModel.isLoading) return
        viewModel.isLoading = true
        viewModel.viewModelScope.launch { KKVideosLoader(viewModel).load() }
    }

    /** Shows [video]'s page, if it is still in the list. */
    fun bindVideo(video: KKVideoModel) {
        val index = adapter.videos.indexOf(video)
        if (index >= 0) (binding.second as ViewPager2).setCurrentItem(index, false)
    }

    /** Plays the video of the page on screen from its start. */
    fun playCurrentItem() {
        val video = adapter.videos.getOrNull((binding.second as ViewPager2).currentItem) ?: return
        val url = video.mediaVideo ?: return
        val exoPlayer = player ?: SimpleExoPlayer.Builder(requireContext()).build().also { player = it }
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun releasePlayer(reason: String) {
        app.logging3.Logger2.log(reason)
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onDestroyView() {
        releasePlayer("knock knock | onDestroyView")
        super.onDestroyView()
    }
}
