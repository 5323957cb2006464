package sg.galreno.lib.streaming.screen.viewer

import action.ActionFragment
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.knockknock.live.R
import app.ui.binding.DealProductBinding
import java.util.Collections
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.SwipeStreamUIModel
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.screen.BaseStreamingActivity
import app.viewer2.ViewActionRunner
import app.swipe.viewer.PageChangeListener
import app.swipe.viewer.SwipeAdapter
import app.swipe.viewer.SwipeStreamObserver

public class BeLiveSwipeableViewerActivity : BaseStreamingActivity(R.layout.bls_activity_viewer) {

    lateinit var binding: DealProductBinding

    @JvmField var adapter: SwipeAdapter? = null
    var currentSlug: String? = null
    var currentCoverImageUrl: String? = null
    @JvmField var allowSwipe = true

    var pendingInitialScroll: Boolean = false

    @JvmField var currentIndex: Int = -1

    /** Keep a reference to the callback so it can be unregistered in onDestroy. */
    lateinit var viewPagerPageChangeCallback: ViewPager2.OnPageChangeCallback

    private var announcementGiftsJob: Job? = null

    @JvmField var streams: List<SwipeStreamUIModel> = mutableListOf()

    /**
     * Rotates the list in-place so that the element with [slug] is moved to position [target].
     * Preserves the cyclical (circular) nature of the list — no elements are removed or dropped.
     */
    fun rotateToSlug(slug: String?, target: Int, list: List<SwipeStreamUIModel>) {
        // If no element has the slug, this is -1 and the list is still rotated, by target + 1.
        val currentPosition = list.indexOfFirst { it.slug == slug }
        if (currentPosition != target) {
            // An element at i moves to (i + distance) mod size. For size 5, slug at 3 and target
            // 1, the distance is -2, so it moves from 3 to 1. The list must support set, or this
            // throws.
            Collections.rotate(list, target - currentPosition)
        }
    }
    /**
     * Request code 101 is passed on to the fragment of the current page, 102 to the view model;
     * any other result goes to the Facebook callback manager.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            101 -> {
                val currentAdapter = adapter
                if (currentAdapter != null) {
                    val pos = currentAdapter.currentPosition
                    if (pos != -1) {
                        (currentAdapter.getFragmentAt(pos) as? ActionFragment)?.handleActivityResult()
                    }
                }
            }
            102 -> {
                streamViewModel.sendNotificationMessage()
            }
            else -> {
                callbackManager.onActivityResult(requestCode, resultCode, data)
                // Only codes other than 101 and 102 reach both the callback manager and super.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun getViewPager(): ViewPager2 = (binding.secondView as ViewPager2)

    override fun isPkActive(): Boolean = streamViewModel.isInPkMode()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.bls_activity_viewer, null, false)
        // Stops onCreate with the resource name if the inflated layout has no vpViewer.
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.vpViewer)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.vpViewer)
            )
        binding = DealProductBinding(view as ConstraintLayout, pager)

        setContentView(binding.root)
        instance = this
        streamViewModel.currentStream = null

        // Read intent extras.
        val extras = intent.extras
        currentSlug = extras?.getString("EXTRAS_CURRENT_SLUG")
        currentCoverImageUrl = extras?.getString("EXTRAS_CURRENT_COVER_IMAGE_URL")
        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // the intent carries no extras at all.
        allowSwipe = extras?.getBoolean("EXTRAS_ALLOW_SWIPE") ?: true

        // Set up the ViewPager2 adapter.
        adapter = SwipeAdapter(supportFragmentManager, lifecycle)
        (binding.secondView as ViewPager2).adapter = adapter

        // Multiply the touch slop of the pager's RecyclerView by four via reflection (the library's
        // own field names; a shrunk build renames them), so a swipe must travel further.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView").apply {
            isAccessible = true
        }
        val recyclerView = recyclerViewField.get((binding.secondView as ViewPager2)) as RecyclerView
        
        val cacheSizeField = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply {
            isAccessible = true
        }
        val currentCacheSize = cacheSizeField.get(recyclerView) as Int
        cacheSizeField.set(recyclerView, currentCacheSize * 4)
        
        // Keeps one page on each side of the current one created and attached.
        (binding.secondView as ViewPager2).offscreenPageLimit = 1

        // Register page-change listener via ViewPager2's OnPageChangeCallback API.
        viewPagerPageChangeCallback = PageChangeListener(this)
        (binding.secondView as ViewPager2).registerOnPageChangeCallback(viewPagerPageChangeCallback)

        val viewModel = streamViewModel
        // Runs in the view model's scope; the job is cancelled in onDestroy so each activity
        // instance has only its own collection.
        announcementGiftsJob = viewModel.viewModelScope.launch {
            viewModel.collectAnnouncementGifts()
        }

        streamViewModel.streamList.observe(this, SwipeStreamObserver(this, 0))

        streamViewModel.swipeStream.observe(this, SwipeStreamObserver(this, 1))

        currentSlug?.let { streamViewModel.getListStream(it, false) }

        // Keep screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Show the entry stream with its cover image right away.
        val slug = currentSlug
        if (slug != null) {
            // A missing cover URL is passed on as an empty string.
            val coverImageUrl = currentCoverImageUrl.orEmpty()
            val initialStreams = listOf(
                SwipeStreamUIModel(
                    slug,
                    coverImageUrl
                )
            )
            // Both streams and the adapter start with only the entry stream.
            streams = initialStreams
            adapter?.setStreams(initialStreams, false)
            // Disable user swiping.
            (binding.secondView as ViewPager2).setUserInputEnabled(false)
            // Jump without animation to page 1073741823.
            (binding.secondView as ViewPager2).setCurrentItem(1073741823, false)
        }
    }


    override fun onDestroy() {
        // Unregister the callback to avoid leaking the PageChangeListener / Activity.
        (binding.secondView as ViewPager2).unregisterOnPageChangeCallback(viewPagerPageChangeCallback)
        announcementGiftsJob?.cancel()
        instance = null
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && pendingInitialScroll) {
            pendingInitialScroll = false
            // The flag is cleared before posting so later focus gains post nothing.
            (binding.secondView as ViewPager2).postDelayed(ViewActionRunner(this), 50)
        }
    }

    public override fun onUsersUpdated(userModels: List<UserModel>, channelId: String) {
    }

    public override fun onUserJoined(model: UserModel?, channelId: String) {
    }

    public override fun onUserLeft(userModel: UserModel?, channelId: String) {
    }

    // ── BaseStreamingActivity hooks ─────────────────────────────────────────

    public override fun onAccessDenied() {
    }

    public override fun onBanConfirmed() {
    }

    public override fun onLoginRequested() {
    }

    public override fun onLocaleChanged() {
    }

    public override fun onSessionRefresh() {
    }

    public companion object {
        /** The running instance; cleared in onDestroy. */
        @JvmField
        public var instance: BeLiveSwipeableViewerActivity? = null
    }

}
