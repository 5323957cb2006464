/*
 * Builds the host's pre-live screen, a horizontal pager of stream setup pages with a tab strip
 * linked to it. A PreLiveScreenAdapter supplies the pages and reports user actions through an
 * inner callback that forwards each one to the public callback, except the adapter's own streaming
 * mode report, which is dropped. The mode is instead reported from page scroll events.
 * Construction inflates the layout, hides the tabs when the build lacks the streaming mode
 * feature, wires the pager, then links the tabs to it. The public load and on… methods pass
 * host-side changes down to the adapter.
 */
package sg.galreno.lib.streaming.customview.prelive

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.forEachIndexed
import androidx.viewpager2.widget.ViewPager2

import app.binding.PrelivePagerBinding
import app.config3.BeliveConfig
import app.stream.StreamResolution

import com.google.android.material.tabs.TabLayoutMediator

import com.knockknock.live.R

class BlsHostPreLiveScreen: FrameLayout {
    /**
     * Implemented by the host; user actions from the pre-live pages reach it through the
     * forwarding callback built in setupPreliveScreen.
     */
    interface PreLiveScreenCallback {
        fun onAdvanceLive(title: String, password: String, showGift:Boolean, xbox:Boolean,isPreviewStream: Boolean = false, ps5:Boolean = false, pc:Boolean = false)
        fun onSimpleLive(title: String, password: String, showGift:Boolean)
        fun onSettingButtonClicked()
        fun onCategoryClicked()
        fun onEventClicked()
        fun onCategoryClear()
        fun onEventClear()
        fun onLogoutButtonClicked()
        fun onBeautyButtonClicked()
        fun onCoverImageClicked()
        fun onResolutionClicked()
        fun onSwitchCamera()
        fun onStreamingModeChanged(streamingMode: StreamingMode)
    }

    private lateinit var binding: PrelivePagerBinding
    /**
     * May stay null; every forward uses a safe call, so events are silently dropped until it is
     * set.
     */
    var callback: PreLiveScreenCallback? = null
    /**
     * Assigned in setupPreliveScreen during construction; the public update methods at the end
     * rely on it.
     */
    internal lateinit var adapter: PreLiveScreenAdapter
    private val beliveSdkConfigManager by lazy { BeliveConfig.getInstance() }

    /**index of the tab the tab strip is scrolled to after setup*/
    private var currentTab = if (beliveSdkConfigManager.isBuildHasSml) 1 else 0

    /**
     * Property initializers, including currentTab, run before each constructor body, so they are
     * already set when initializeViews runs.
     */
    constructor(context: Context) : super(context) { this.initializeViews() }
    constructor(context: Context, attr: AttributeSet) : super(context,attr) {
        setAttributeFromXml(context,attr)
        initializeViews()
    }

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context,attr, defStyleAttr) {
        setAttributeFromXml(context, attr)
        initializeViews()
    }


    /** iterates through the tab items and applies the custom font view to them*/
    private fun setTextTabCustomFont(){

        // Child 0 of a material TabLayout is the strip holding one view per tab, so its child
        // count matches the tab count.
        val tabViewGroup: ViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup

        // Needs the tabs created by the mediator attach in setupTabs; before that the strip is
        // empty and nothing is changed.
        tabViewGroup.forEachIndexed { index, _ ->
            val tempTab  = LayoutInflater.from(context)
                .inflate(R.layout.tab_text_custom_font,tabViewGroup,false)
            // set custom view to tab
            binding.tabLayout.getTabAt(index)?.apply {
                customView = tempTab
            }
        }

    }

    /** hides the streaming mode tabs when the build lacks the feature */
    private fun settingFeaturesConfig(){
        // With the feature off, the pager still works without tabs, and currentTab is 0.
        if(!BeliveConfig.getInstance().isBuildHasSml) {
            binding.tabLayout.visibility = View.GONE
            binding.viewDivider.visibility = View.GONE
        }
    }



    private fun initializeViews(){
        // Inflating with this as root attaches the layout to this FrameLayout; a missing view
        // throws with its resource name instead of leaving a null field.
        LayoutInflater.from(context).inflate(R.layout.bls_layout_host_prelive, this).run {
            binding = PrelivePagerBinding(
                this@BlsHostPreLiveScreen,
                findViewById(R.id.pager) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.pager)),
                findViewById(R.id.tabLayout) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tabLayout)),
                findViewById(R.id.viewCenterDot) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.viewCenterDot))
            )
        }
        // Order matters: binding must exist for all three steps, and the pager needs its adapter
        // before setupTabs attaches the mediator, which throws without one.
        settingFeaturesConfig()
        setupPreliveScreen()
        setupTabs()
    }

    private fun setupPreliveScreen(){
        // Routing through this object lets the public callback be set or replaced later without
        // rebuilding the adapter.
        adapter = PreLiveScreenAdapter(object : PreLiveScreenCallback {
            override fun onAdvanceLive(
                title: String,
                password: String,
                showGift: Boolean,
                xbox: Boolean,
                isPreviewStream:Boolean,
                ps5: Boolean,
                pc: Boolean
            ) {
                callback?.onAdvanceLive(title, password, showGift,xbox, isPreviewStream,ps5,pc)
            }

            override fun onSimpleLive(title: String, password: String, showGift:Boolean) {
                callback?.onSimpleLive(title, password, showGift)
            }

            override fun onSettingButtonClicked() { callback?.onSettingButtonClicked() }
            override fun onCategoryClicked() { callback?.onCategoryClicked() }
            override fun onEventClicked() { callback?.onEventClicked() }
            override fun onCategoryClear() { callback?.onCategoryClear() }
            override fun onEventClear() { callback?.onEventClear() }
            override fun onLogoutButtonClicked() { callback?.onLogoutButtonClicked() }
            override fun onBeautyButtonClicked() { callback?.onBeautyButtonClicked() }
            override fun onResolutionClicked() { callback?.onResolutionClicked() }
            override fun onCoverImageClicked() { callback?.onCoverImageClicked() }

            override fun onSwitchCamera() { callback?.onSwitchCamera() }
            // The adapter's own mode reports are ignored; the page change callback below is what
            // reports the mode.
            override fun onStreamingModeChanged(streamingMode: StreamingMode) {}
        })

        binding.pager.adapter = adapter
        binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // reports the streaming mode while the pager is scrolled
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {


            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
            // Runs repeatedly during a swipe: any nonzero offset reports SIMPLE, and once the page
            // settles at offset 0 the position is passed to StreamingMode.fromPreLiveScreen with
            // SIMPLE as its second argument, e.g. settling on page 0 reports fromPreLiveScreen(0,
            // SIMPLE).
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPx)

                if(positionOffset!=0f){
                    callback?.onStreamingModeChanged(StreamingMode.SIMPLE)
                }else {
                    callback?.onStreamingModeChanged(StreamingMode.fromPreLiveScreen(position,StreamingMode.SIMPLE))
                }
            }



            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        // Starts on page 1, the tab labelled simple, without animation.
        binding.pager.setCurrentItem(1,false)

    }

    private fun setupTabs() {
        // Tab taps move the pager with a smooth scroll.
        binding.tabLayout.onTabChanged = { selectedPosition ->
            binding.pager.setCurrentItem(selectedPosition, true)
        }

        // With autoRefresh false the titles are set once at attach and not rebuilt on adapter
        // changes; positions other than 0 and 1 get an empty label.
        TabLayoutMediator(binding.tabLayout,binding.pager, false){ tab, position ->
            tab.text = when(position){
                1-> context.getString(R.string.bls_streaming_mode_simple)
                0-> context.getString(R.string.bls_streaming_mode_advance)
                else -> ""
            }
        }.attach()

        binding.tabLayout.setMarginFirstAndLastTabItem()

        setTextTabCustomFont()

        // scrolls the tab strip to the current tab once the layout is done
        post {
            // Runs in a posted block so the tab views have been laid out and have positions to
            // scroll to.
            val tabViewGroup: ViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
            // currentTab is 1 when the feature is on, so the strip scrolls to the simple tab,
            // matching the pager's start page.
            val simpleTab = tabViewGroup.getChildAt(currentTab)

            binding.tabLayout.scrollTabLayoutToItem(simpleTab, currentTab)
        }

    }


    private fun setAttributeFromXml(ctx :Context, attrs: AttributeSet){
    }


    /**
     * Both overloads hand the cover image to the adapter unchanged, one taking a string and the
     * other a Uri.
     */
    fun loadAvatar(image: String?) { adapter.onCoverImageChanged(image) }
    fun loadAvatar(image: Uri?) { adapter.onCoverImageChanged(image) }

    fun onBeautyCamStateChanged(show: Boolean) { adapter.onBeautyCamStateChanged(show) }
    fun onCategoryChanged(name: String?) { adapter.onCategoryChanged(name) }
    fun onEventChanged(name: String?) { adapter.onEventChanged(name) }
    fun onResolutionChange(resolution: StreamResolution) { adapter.onResolutionChange(resolution) }

    fun showStreamClub(show: Boolean) { adapter.showStreamInClub(show) }


}
