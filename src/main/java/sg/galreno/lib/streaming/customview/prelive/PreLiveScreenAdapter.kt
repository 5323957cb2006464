/*
 * A RecyclerView adapter for the pre-live setup pages: an advanced page, plus a simple page when
 * the build config enables it. Each page has its own PreLiveScreenModel. The host calls the on*
 * and show methods, which write the same value into every model and then notify with a Payload.
 * The view holders' bindView reads that Payload to update only the part that changed. All binding
 * goes through the payload overload of onBindViewHolder; a full bind reaches it with an empty
 * payload list.
 */
package sg.galreno.lib.streaming.customview.prelive

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.config3.BeliveConfig
import app.stream.StreamResolution

/**
 * Position 0 is always the advanced page. Position 1, the simple page, exists only when
 * isBuildHasSml is true at construction.
 */
internal class PreLiveScreenAdapter(private val callback: BlsHostPreLiveScreen.PreLiveScreenCallback) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * The list size is fixed at 1 or 2 in init, and getItemCount reports that size.
     */
    private val preliveScreens: List<PreLiveScreenModel>
    private var simpleModeViewHolder: PreLiveScreenSimpleModeViewHolder? = null
    /**
     * Each field keeps the most recently created holder of its type and is overwritten if
     * RecyclerView creates another one.
     */
    private var advanceModeViewHolder: PreLiveScreenAdvanceModeViewHolder? = null
    private val beliveSdkConfigManager: BeliveConfig

    /**
     * Passed as the notify payload so that bindView can tell which model field changed.
     */
    enum class Payload {
        RESOLUTION_CHANGED,
        BEAUTY_CAM_CHANGED,
        IMAGE_COVER_CHANGED,
        CATEGORY_CHANGED,
        EVENT_CHANGED,
        REPORT_CHANGED,
    }

    init {
        beliveSdkConfigManager = BeliveConfig.getInstance()
        preliveScreens = if (beliveSdkConfigManager.isBuildHasSml) {
            listOf (
                PreLiveScreenModel(),
                PreLiveScreenModel(),
            )
        } else {
            listOf (PreLiveScreenModel())
        }
    }

    /**
     * Because the list never holds more than two items, only position 1 maps to MODE_SIMPLE.
     */
    override fun getItemViewType(position: Int): Int {
        // 0 always advanced mode
        return when(position) {
            0 -> MODE_ADVANCE
            else -> MODE_SIMPLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            MODE_ADVANCE -> {
                PreLiveScreenAdvanceModeViewHolder.create(parent, callback).also {
                    this.advanceModeViewHolder = it
                }
            }
            else -> PreLiveScreenSimpleModeViewHolder.create(parent, callback).also {
                this.simpleModeViewHolder = it
            }
        }
    }

    override fun getItemCount(): Int {
        return preliveScreens.size
    }

    /**
     * Left empty because the payload overload below is overridden, and RecyclerView calls that
     * overload for every bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (getItemViewType(position)) {
            // This cast holds because onCreateViewHolder builds holders from the same view type
            // that getItemViewType returns for this position.
            MODE_ADVANCE -> (holder as PreLiveScreenAdvanceModeViewHolder).bindView(
                preliveScreens[position], payloads
            )
            else -> (holder as PreLiveScreenSimpleModeViewHolder).bindView(
                preliveScreens[position], payloads
            )
        }
    }

    /**
     * Toggle show stream in club button view
     */
    fun showStreamInClub(show: Boolean) {
        // No payload is given here, so each page is fully rebound with an empty payload list.
        for (i in 0 until itemCount) {
            preliveScreens[i].inClub = show
            notifyItemChanged(i)
        }
    }

    fun onResolutionChange(newResolution: StreamResolution) {
        // Update adapter's model
        for (i in 0 until itemCount) {
            preliveScreens[i].resolution = newResolution
            notifyItemChanged(i, Payload.RESOLUTION_CHANGED)
        }
    }

    fun onBeautyCamStateChanged(isEnabled: Boolean) {
        // Update adapter's model
        for (i in 0 until itemCount) {
            preliveScreens[i].isBeautyCamOn = isEnabled
            notifyItemChanged(i, Payload.BEAUTY_CAM_CHANGED)
        }
    }

    /**
     * Both overloads write the same streamCover field, and a bare null argument is ambiguous
     * between them in Kotlin.
     */
    fun onCoverImageChanged(imageUri: Uri?) {
        for (v in preliveScreens) {
            v.streamCover = imageUri
        }
        // A single range notification covers every page, whether there are one or two.
        notifyItemRangeChanged(0, preliveScreens.size, Payload.IMAGE_COVER_CHANGED)
    }

    fun onCoverImageChanged(imageLink: String?) {
        for (v in preliveScreens) {
            v.streamCover = imageLink
        }

        notifyItemRangeChanged(0, preliveScreens.size, Payload.IMAGE_COVER_CHANGED)
    }

    fun onCategoryChanged(categoryId: String?) {
        for (v in preliveScreens) {
            v.category = categoryId
        }
        notifyItemRangeChanged(0, preliveScreens.size, Payload.CATEGORY_CHANGED)
    }

    fun onEventChanged(eventId: String?) {
        for (v in preliveScreens) {
            v.event = eventId
        }
        notifyItemRangeChanged(0, preliveScreens.size, Payload.EVENT_CHANGED)
    }

    companion object {
        /**
         * These are the view type values; they only need to differ from each other.
         */
        const val MODE_SIMPLE = 1
        const val MODE_ADVANCE = 2
    }
}
