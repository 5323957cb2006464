/*
 * Custom view that drives a beauty and filter picker: paged horizontal lists of FilterItem groups,
 * a tab strip and dot indicators, a detail page for groups with sub-items, and one seek bar for
 * the selected item's intensity. onFinishInflate wires the adapters, snap helpers and click
 * listeners, so it must run before setFiltersAndStickers. The selected item is stored as the seek
 * bar's tag. When the user drags, onProgressChanged converts the progress, writes it to the item
 * and to beautyConfig, and reports it through the listener. Downloads run on the host activity's
 * lifecycleScope, one Job per item name, and are cancelled when the same item starts again.
 */
package sg.galreno.lib.streaming.customview.beautyPanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewbinding.ViewBindings

import com.knockknock.live.R

import app.beauty.FilterItem

import app.beauty2.BaseFragment
import app.beauty2.BeautyAction
import app.beauty2.BeautyCallback
import app.beauty2.BeautyChangeListenerImpl
import app.beauty2.BeautyItemClickListener
import app.beauty2.BeautyItemSelectHandler
import app.beauty2.BeautyPagerAdapter
import app.beauty2.BeautyPanelClickListener
import app.beauty2.BeautyPayload
import app.beauty2.DownloadFailedNotifyAction
import app.beauty2.DownloadSuccessNotifyAction
import app.beauty2.ProgressUpdateNotifyAction
import app.beauty2.ResourceCopyCallback
import app.beauty2.downloadFile

import app.ui.binding.AccountBalanceBinding

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sg.galreno.lib.core.view.CompoundDrawableTextView
import sg.galreno.lib.streaming.customview.NegativeSeekBar
import sg.galreno.lib.streaming.customview.SnapOnScrollListener
import sg.galreno.lib.streaming.model.BeautyConfig

import toast.ToastUtils

import app.gift2.DotIndicatorAdapter
import app.gift2.TitleTabAdapter

class BlsBeautyAdjustmentPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener, BeautyCallback {

    /**
     * Host callbacks: single value changes, whole-config resets and a full panel reset.
     */
    interface OnBlsBeautyAdjustmentListener {
        fun onConfigReset(config: BeautyConfig?)
        fun onBeautyValueChanged(name: String?, value: Double, tag: Int?)
        fun onConfigChanged(config: BeautyConfig?)
        fun onPanelReset()
    }

    /**
     * Items with these names have no intensity, so applyBeautyItem resets the sub-item intensities
     * instead of showing the seek bar.
     */
    private val noValueItemNames = listOf("FACE_NONE", "LIP_NONE", "EYE_SHADOW_NONE")

    /**
     * Download job per FilterItem name; a new download or change of the same name cancels the
     * stored one first.
     */
    private val downloadJobs: HashMap<String, Job?> = HashMap()

    @JvmField
    internal val binding: AccountBalanceBinding

    init {
        // Inflated without attaching and then added by hand, so the layout's root becomes the only
        // child of this ConstraintLayout.
        val root =
            LayoutInflater.from(context).inflate(R.layout.bls_layout_beauty_adjustment_panel, this, false)
        addView(root)

        // Every child view is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(id))
                )

        // Arguments are positional and must follow the binding constructor's order; the lookups
        // run in this order, and the first id that is missing stops construction.
        binding = AccountBalanceBinding(
            root as ConstraintLayout,
            requireChild<CompoundDrawableTextView>(R.id.blsIbBeautyBack),
            requireChild<ImageButton>(R.id.btnBeautyDetailBack),
            requireChild<RecyclerView>(R.id.rcvBeautyFilter),
            requireChild<RecyclerView>(R.id.rcvBeautyIndicator),
            requireChild<RecyclerView>(R.id.rcvBeautySelected),
            requireChild<RecyclerView>(R.id.rcvBeautySelectedIndicator),
            requireChild<RecyclerView>(R.id.rcvBeautyTab),
            requireChild<NegativeSeekBar>(R.id.sbBeauty),
            requireChild<TextView>(R.id.tvBeautyValue),
            requireChild<TextView>(R.id.txtBeautySelected),
            requireChild<ViewSwitcher>(R.id.viewBeauty),
            requireChild<View>(R.id.viewPreviewHolder)
        )
    }
    var onBlsBeautyAdjustmentListeners: OnBlsBeautyAdjustmentListener? = null


    /**
     * Mirror of the current values; updated by name on each user drag and cleared by the type -1
     * reset item.
     */
    var beautyConfig: BeautyConfig = BeautyConfig()

    val previewHeight: Int
        get() = binding.viewPreviewHolder.height

    /**
     * Created in onFinishInflate; any use before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var beautyAdapter: BeautyPagerAdapter

    internal lateinit var beautyTitleTabAdapter: TitleTabAdapter

    @JvmField
    internal var subItemAdapter: BeautyPagerAdapter? = null

    /**
     * Dot indicator for the detail page; onValueChanged selects its page from subItemAdapter.
     */
    internal var subTitleTabAdapter: DotIndicatorAdapter? = null
    @JvmField
    internal var selectedItem: Pair<Int, FilterItem>? = null
    @JvmField
    internal var pendingItem: Pair<Int, FilterItem>? = null

    @JvmField
    internal var selectedIndex = DEFAULT_INDEX

    /**
     * Holds the items backing the adapters; setBeautyItems replaces it, while
     * setFiltersAndStickers appends to it.
     */
    private var beautyItems: MutableList<FilterItem> = ArrayList()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Adapter and tab titles are built from the items present at inflate time; later lists
        // arrive via submitItems.
        beautyAdapter = BeautyPagerAdapter(beautyItems, this)

        val beautyTabs = beautyItems.map { it.displayName }
        beautyTitleTabAdapter = TitleTabAdapter(
            context,
            beautyTabs,
            ContextCompat.getColor(context, R.color.blsColorBlack),
            true
        ) { selectFirstEnabledItem(it); BaseFragment(this)(it) }

        val indicatorAdapter = DotIndicatorAdapter(
            context,
            emptyList(),
            ContextCompat.getColor(context, R.color.lightRoyalBlue)
        )

        with(binding.rcvBeautyTab) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = beautyTitleTabAdapter
        }

        with(binding.rcvBeautyIndicator) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = indicatorAdapter
        }

        with(binding.rcvBeautyFilter) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // PagerSnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so
            // any existing one is cleared first.
            onFlingListener = null
        }
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rcvBeautyFilter)

        val filterLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        with(binding.rcvBeautyFilter) {
            layoutManager = filterLayoutManager
            adapter = beautyAdapter
            addOnScrollListener(
                SnapOnScrollListener(
                    snapHelper,
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                    BeautyItemClickListener(this@BlsBeautyAdjustmentPanel, indicatorAdapter)
                )
            )
        }

        subTitleTabAdapter = DotIndicatorAdapter(
            context,
            emptyList(),
            ContextCompat.getColor(context, R.color.lightRoyalBlue)
        )

        with(binding.rcvBeautySelectedIndicator) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = subTitleTabAdapter
        }

        // Cleared for the same reason as on the main pager, before the detail list gets its own
        // PagerSnapHelper.
        binding.rcvBeautySelected.onFlingListener = null
        PagerSnapHelper().attachToRecyclerView(binding.rcvBeautySelected)

        val selectedLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvBeautySelected.layoutManager = selectedLayoutManager
        binding.rcvBeautySelected.addOnScrollListener(
            SnapOnScrollListener(
                snapHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                BeautyItemSelectHandler(this)
            )
        )

        // The integer separates the two back buttons inside the shared click listener.
        binding.btnBeautyDetailBack.setOnClickListener(BeautyPanelClickListener(this, 0))

        binding.blsIbBeautyBack.setOnClickListener(BeautyPanelClickListener(this, 1))

        binding.sbBeauty.listener = this
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // With no width yet the label position cannot be computed, so placement is posted to the
        // main thread's queue to run later.
        if (seekBar.width <= 0) {
            seekBar.post { updateValueLabel(seekBar as NegativeSeekBar, progress) }
        } else {
            updateValueLabel(seekBar as NegativeSeekBar, progress)
        }
        // Only the label moves for untagged bars; values are stored only for user drags, never for
        // progress set in code.
        val item = seekBar.tag as? FilterItem ?: return
        if (fromUser) {
            var value = progress.toDouble()
            // Progress stays raw unless the item has a converter, which maps it to the fraction
            // stored in the item and the config.
            item.converter?.let { value = it.toFraction(value) }
            item.value = value
            onBlsBeautyAdjustmentListeners?.onBeautyValueChanged(item.name, value, item.type)
            beautyConfig.setValueByName(item.name, item.value)
            // Both adapters are refreshed so the open detail page and the main page show the new
            // intensity.
            pendingItem?.let { subItemAdapter?.notifyIntensityChanged(it.first, item) }
            selectedItem?.let { beautyAdapter.notifyIntensityChanged(it.first, item) }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    private fun updateValueLabel(seekBar: NegativeSeekBar, progress: Int) {
        // Maps progress to a pixel offset across the usable track; e.g. progress 30, minValue 0,
        // width 400, thumbOffset 10 and max 100 give 30 * 360 / 100 = 108, so the label sits at
        // seekBar.x + 113. A max of 0 pins it to the left edge.
        val width =
            if (seekBar.max == 0) 0f else (progress - seekBar.minValue).toFloat() * (seekBar.width - seekBar.thumbOffset * 4) / seekBar.max
        binding.tvBeautyValue.text = progress.toString()
        binding.tvBeautyValue.x = seekBar.x + width + seekBar.thumbOffset / 2
    }

    override fun onChangeStart(index: Int, position: Int, item: FilterItem) {
        // Cancels any download for this item before its page is told to reset the position.
        downloadJobs[item.name]?.cancel()
        beautyAdapter.notifyItemChanged(index, BeautyPayload.ResetPayload(position))
    }

    override fun onBeautyDownload(index: Int, position: Int, item: FilterItem) {
        downloadJobs[item.name]?.cancel()

        // With no AppCompatActivity context nothing is launched and no job is stored; any failure
        // goes to BeautyDownloadErrorHandler.
        val job = (context as? AppCompatActivity)?.lifecycleScope?.launch(
            BeautyDownloadErrorHandler(this)
        ) {
            withContext(Dispatchers.IO) {
                downloadBeautyItem(index, position, item)
            }
        }
        job?.let { downloadJobs[item.name] = it }
    }

    private suspend fun downloadBeautyItem(index: Int, position: Int, item: FilterItem) {
        withContext(Dispatchers.Main) {
            // RecyclerView adapters must be notified on the main thread, so this hops back from
            // the IO dispatcher.
            beautyAdapter.notifyItemChanged(index, BeautyPayload.DownloadingPayload(position))
        }
        // Downloads land in filesDir/Downloading/<name>.zip; mkdir creates only that single
        // folder, since filesDir itself already exists.
        val downloadDir = File(context.filesDir, "Downloading")
        if (!downloadDir.exists()) {
            downloadDir.mkdir()
        }
        val file = File(downloadDir, item.name + ".zip")
        file.createNewFile()
        val url = item.url ?: return
        // Each emission of the download flow goes to ResourceCopyCallback, which gets the target
        // file and the item's page index and position.
        downloadFile(url, file).collect(ResourceCopyCallback(this, item, file, index, position))
    }

    /**
     * These three delegate to action objects so the download callbacks can update this panel.
     */
    internal fun notifyDownloadSuccess(item: FilterItem, index: Int, position: Int) =
        DownloadSuccessNotifyAction(this, item, index, position).invoke()

    internal fun notifyProgressUpdate(index: Int, position: Int, state: BeautyAction) =
        ProgressUpdateNotifyAction(this, index, position, state).invoke()

    internal fun notifyDownloadFailed(index: Int, position: Int, item: FilterItem) =
        DownloadFailedNotifyAction(this, index, position, item).invoke()

    override fun onValueChanged(index: Int, item: FilterItem) {
        // A group opens the detail page: its sub-items are unchecked, the seek bar is hidden, and
        // the ViewSwitcher slides to its next child.
        if (item.items.isNotEmpty()) {
            item.items.forEach { it.checked = false }

            binding.sbBeauty.visibility = INVISIBLE
            binding.tvBeautyValue.visibility = GONE

            with(binding.viewBeauty) {
                setInAnimation(context, R.anim.slide_in_right)
                setOutAnimation(context, R.anim.slide_out_left)
                showNext()
            }

            binding.txtBeautySelected.text = item.displayName
            // The detail pager gets a fresh adapter holding just this group, and its first page
            // decides which indicator dot is selected.
            val adapter = BeautyPagerAdapter(listOf(item), BeautyChangeListenerImpl(this))
            subItemAdapter = adapter
            binding.rcvBeautySelected.adapter = adapter
            subItemAdapter?.getPageIndex(0)?.let {
                subTitleTabAdapter?.selectIndex(it.first, it.second)
            }
            selectedItem = Pair(index, item)
        } else {
            // Tapping the current item again does nothing; otherwise selections are cleared on the
            // first page and in this group before the item is applied.
            if (selectedItem?.second == item) return
            beautyAdapter.clearSelectionOnFirstPage(item)
            beautyAdapter.clearGroupSelection(index)
            applyBeautyItem(item)
            selectedItem = Pair(index, item)
        }
    }

    fun selectFirstEnabledItem(position: Int) {
        // Looks for the first checked item on the tab's page; the seek bar is shown only if it
        // exists and its order is above 0.
        val item = beautyAdapter.itemMap[position]?.firstOrNull { it.checked }
        if (item != null && item.order > 0) {
            selectedItem = Pair(position, item)
            with(binding.sbBeauty) {
                tag = item
                min = item.min.toInt()
                max = item.max.toInt()
                progress = item.progress.toInt()
                visibility = View.VISIBLE
            }
            binding.tvBeautyValue.visibility = VISIBLE
        } else {
            binding.sbBeauty.visibility = INVISIBLE
            binding.tvBeautyValue.visibility = GONE
        }
    }

    private fun showControls() {
        binding.sbBeauty.visibility = VISIBLE
        binding.tvBeautyValue.visibility = VISIBLE
        // Every call re-sends the whole beautyConfig to the host as a reset.
        onBlsBeautyAdjustmentListeners?.onConfigReset(beautyConfig)
    }

    private fun updateSeekBarValue(item: FilterItem) {
        val value = item.progress.toInt()
        binding.sbBeauty.progress = value
        binding.tvBeautyValue.text = value.toString()
    }

    internal fun applyBeautyItem(item: FilterItem) {
        // The tag is how onProgressChanged later finds the item being adjusted.
        binding.sbBeauty.tag = item
        item.tag?.let { ToastUtils.showToast(this, it) }
        // Type -1 resets every item, 0 is a filter and 3 has no adjustable value
        when (item.type) {
            0 -> {
                showControls()
                val min = item.min.toInt()
                // FILTER_NONE has no strength, so the bar is hidden while the value is still
                // reported.
                if (item.name == "FILTER_NONE") {
                    binding.sbBeauty.visibility = INVISIBLE
                    binding.tvBeautyValue.visibility = GONE
                } else {
                    with(binding.sbBeauty) {
                        visibility = VISIBLE
                        this.min = min
                        max = item.max.toInt()
                        progress = item.progress.toInt()
                    }
                    binding.tvBeautyValue.visibility = VISIBLE
                }
                updateSeekBarValue(item)
                onBlsBeautyAdjustmentListeners?.onBeautyValueChanged(item.name, item.value, item.type)
            }
            3 -> {
                showControls()
                binding.sbBeauty.visibility = INVISIBLE
                binding.tvBeautyValue.visibility = GONE
                onBlsBeautyAdjustmentListeners?.onBeautyValueChanged(item.name, item.value, item.type)
            }
            -1 -> {
                // Reset unchecks every item except filters (0) and valueless items (3), clears the
                // config, and zeroes those items and their sub-items.
                beautyAdapter.itemMap.values.forEach { page ->
                    page.forEach {
                        if (it.type != 3 && it.type != 0) {
                            it.checked = false
                        }
                    }
                }
                beautyAdapter.notifyDataSetChanged()
                binding.sbBeauty.visibility = INVISIBLE
                binding.tvBeautyValue.visibility = GONE
                beautyConfig.apply { resetBeautify() }
                beautyAdapter.itemMap.values.forEach { items ->
                    items.forEach { filter ->
                        if (filter.type != 0 &&
                            filter.type != 3
                        ) {
                            filter.value = 0.0
                            filter.items.forEach { it.value = 0.0 }
                        }
                    }
                }
                beautyAdapter.notifyDataSetChanged()
                subItemAdapter?.resetAllIntensities()
                onBlsBeautyAdjustmentListeners?.onPanelReset()
            }
            else -> {
                if (noValueItemNames.contains(item.name)) {
                    subItemAdapter?.resetAllIntensities()
                } else {
                    showControls()
                    val min = item.min.toInt()
                    with(binding.sbBeauty) {
                        this.min = min
                        max = item.max.toInt()
                        progress = item.progress.toInt()
                    }
                    updateSeekBarValue(item)
                }
                // Unlike types 0 and 3, the type is reported as null here.
                onBlsBeautyAdjustmentListeners?.onBeautyValueChanged(item.name, item.value, null)
            }
        }
    }

    fun setBeautyItems(items: List<FilterItem>) {
        beautyItems = items.toMutableList()
        // Adapters are updated only if inflation has already created them and the item count
        // changed; a list of the same size is stored but not shown until the next submit.
        if (this::beautyAdapter.isInitialized && this::beautyTitleTabAdapter.isInitialized &&
            items.size != beautyAdapter.items.size
        ) {
            beautyAdapter.submitItems(items)
            beautyTitleTabAdapter.titles = items.map { it.displayName }
            beautyTitleTabAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Each non-empty list becomes one group item named from a string resource and appended after
     * the current items; every call appends again. Calling it before onFinishInflate fails on the
     * lateinit adapters.
     */
    fun setFiltersAndStickers(filters: List<FilterItem>, stickers: List<FilterItem>) {
        if (filters.isNotEmpty()) {
            beautyItems.add(
                FilterItem(
                    -1, 0, context.getString(R.string.bls_beauty_filters), "", 0.0, 0.0, 0.0,
                    items = filters
                )
            )
        }
        if (stickers.isNotEmpty()) {
            beautyItems.add(
                FilterItem(
                    -1, 0, context.getString(R.string.bls_beauty_stickers), "", 0.0, 0.0, 0.0,
                    items = stickers
                )
            )
        }
        beautyAdapter.submitItems(beautyItems)
        beautyTitleTabAdapter.titles = beautyItems.map { it.displayName }
        beautyTitleTabAdapter.notifyDataSetChanged()
    }

    companion object {
        internal const val DEFAULT_INDEX = 0
    }
}
