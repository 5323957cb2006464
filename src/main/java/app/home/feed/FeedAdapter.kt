/*
 * Builds and binds one of three kinds of home-feed rows (live streams, song banners or suggested
 * users) as a delegate over a list of ListItem. Each public constructor pairs one listener type
 * with one type constant, and the private constructor stores both. viewType then decides the
 * layout inflated in onCreateViewHolder, the model class accepted by isForItem through
 * matchesType, and the casts made in onBindItem. Creation only looks up views and loads fixed
 * animations. Binding fills each row from its model and installs a click listener that carries
 * that model.
 */
package app.home.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.login2.visible
import app.login2.gone
import app.login2.invisible
import app.util.media.ImageLoader
import app.music.SongViewHolder
import app.diff.ListItem
import app.tracking.AppUtils
import app.ui.ViewClickHandler
import app.ui.binding.CardImageBinding
import app.ui.binding.FeaturedItemBinding
import app.ui.binding.ItemStreamBinding
import app.util.ContextUtils
import com.knockknock.live.R
import delegate.BaseItemDelegate
import home.recommended.RecommendedViewHolder
import home.recommended.SuggestionItemListener
import sg.galreno.lib.streaming.model.ExploreStreamModel
import sg.galreno.lib.streaming.model.SuggestionUserModel
import sg.galreno.lib.streaming.model.mainpage.MainPageSongModel

/**
 * callbacks is typed Any because it holds whichever listener the chosen constructor received, and
 * every later cast of it relies on that pairing.
 */
class FeedAdapter private constructor(val viewType: Int, val callbacks: Any) :
    BaseItemDelegate<ListItem, ListItem, RecyclerView.ViewHolder>() {

    /**
     * Stream rows; onBindItem reads this listener back as ExploreStreamClickListener.
     */
    constructor(listener: ExploreStreamClickListener) : this(EXPLORE_TYPE, listener)

    constructor(listener: SongViewHolder.OnSongClickListener) : this(SONG_TYPE, listener)

    /**
     * Suggested-user rows. SUGGESTION_TYPE is handled by the else branches below, since the
     * private constructor receives no other value from outside.
     */
    constructor(listener: SuggestionItemListener) : this(SUGGESTION_TYPE, listener)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        when (viewType) {
            EXPLORE_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_home_feed_item, parent, false)
                // Each required child is looked up by ID. A missing one throws a
                // NullPointerException naming the resource before any binding object is built.
                val blsAnimatedStar = ViewBindings.findChildViewById<ImageView>(view, R.id.blsAnimatedStar)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.blsAnimatedStar)
                    )
                val goldView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.goldView)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.goldView)
                    )
                val imgAnimatedRedPacket = ViewBindings.findChildViewById<ImageView>(view, R.id.imgAnimatedRedPacket)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.imgAnimatedRedPacket)
                    )
                val imgAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.imgAvatar)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.imgAvatar)
                    )
                val imgPkIndicator = ViewBindings.findChildViewById<ImageView>(view, R.id.imgPkIndicator)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.imgPkIndicator)
                    )
                val imgThumbnailAnimation = ViewBindings.findChildViewById<ImageView>(view, R.id.imgThumbnailAnimation)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.imgThumbnailAnimation)
                    )
                val ivNationalFlag = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNationalFlag)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ivNationalFlag)
                    )
                val logoSeller = ViewBindings.findChildViewById<ImageView>(view, R.id.logoSeller)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.logoSeller)
                    )
                val tvDisplayName = ViewBindings.findChildViewById<TextView>(view, R.id.tvDisplayName)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvDisplayName)
                    )
                val tvPopularIndex = ViewBindings.findChildViewById<TextView>(view, R.id.tvPopularIndex)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvPopularIndex)
                    )
                val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle)
                    )
                // The inflated root must be a CardView, or this cast throws ClassCastException.
                val streamBinding = ItemStreamBinding(
                    view as CardView, blsAnimatedStar, goldView, imgAnimatedRedPacket, imgAvatar,
                    imgPkIndicator, imgThumbnailAnimation, ivNationalFlag, logoSeller, tvDisplayName,
                    tvPopularIndex, tvTitle, 1
                )
                // The PK and red packet animations always use the same drawables, so they are
                // loaded once per holder here. onBindItem only switches their visibility for each
                // stream.
                return StreamViewHolder(streamBinding).apply {
                    ImageLoader.loadGiftImage(
                        binding.imgPkIndicator,
                        R.drawable.bls_ic_animated_pk_btn
                    )

                    ImageLoader.loadGiftImage(
                        binding.imgAnimatedRedPacket,
                        R.drawable.bls_ic_red_package_animated_indicator
                    )
                }
            }

            SONG_TYPE -> {
                // This listener is handed to the holder at creation, and onBindItem later reads it
                // from mViewHolder.listener rather than from callbacks.
                val listener = callbacks as SongViewHolder.OnSongClickListener
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.bls_item_song_banner, parent, false)
                val ivBanner = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBanner)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ivBanner)
                    )
                return SongViewHolder(CardImageBinding(view as CardView, ivBanner, 0), listener)
            }

            else -> {
                // Reached only for SUGGESTION_TYPE. The listener is passed to
                // RecommendedViewHolder, and onBindItem later hands that holder to
                // ViewClickHandler.
                val listener = callbacks as SuggestionItemListener
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_home_recommended_user_item, parent, false)
                val imgAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.imgAvatar)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.imgAvatar)
                    )
                val ivNationalFlag = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNationalFlag)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ivNationalFlag)
                    )
                val tvDisplayName = ViewBindings.findChildViewById<TextView>(view, R.id.tvDisplayName)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvDisplayName)
                    )
                return RecommendedViewHolder(
                    FeaturedItemBinding(view as CardView, imgAvatar, ivNationalFlag, tvDisplayName, 1),
                    listener
                )
            }
        }
    }

    /**
     * Accepts an item by its class alone; neither items nor position affects the answer.
     */
    override fun isForItem(item: ListItem, items: List<ListItem>, position: Int): Boolean =
        matchesType(item, items)

    override fun onBindItem(
        item: ListItem,
        holder: RecyclerView.ViewHolder,
        items: List<Any>,
    ) {
        when (viewType) {
            EXPLORE_TYPE -> {
                // These casts rely on this branch receiving only items that isForItem accepted as
                // ExploreStreamModel. They also rely on the EXPLORE_TYPE constructor being the
                // only one that stores an ExploreStreamClickListener.
                val mModel = item as ExploreStreamModel
                val mViewHolder = holder as StreamViewHolder
                val listener = callbacks as ExploreStreamClickListener
                with(mViewHolder) {
                    // A new listener is set on every bind, replacing the one left from the row
                    // this holder showed before, so a click reports the model now shown.
                    binding.root.setOnClickListener(
                        StreamRowClickListener(
                            listener,
                            mModel,
                            this,
                            binding
                        )
                    )
                    ImageLoader.loadAvatar(binding.imgAvatar, mModel.streamImage)
                    // Appending the adapter position gives each avatar its own transition name;
                    // for example, position 4 yields coverImageTransitionName4. Shared-element
                    // transitions need names that are unique among the views on screen.
                    binding.imgAvatar.transitionName =
                        "coverImageTransitionName" + absoluteAdapterPosition

                    // The badge is removed with gone() for non-sellers, so a recycled holder does
                    // not keep a badge from an earlier seller.
                    if (mModel.isSeller)
                        binding.logoSeller.visible()
                    else binding.logoSeller.gone()

                    binding.tvDisplayName.text = mModel.displayName

                    binding.tvTitle.text = mModel.streamTitle
                    binding.tvPopularIndex.text = AppUtils.formatDecimal(mModel.popularIndex)
                    // The popular star uses the same animated drawable for every stream.
                    ImageLoader.loadGiftImage(
                        binding.blsAnimatedStar,
                        R.drawable.bls_ic_animated_popular_star
                    )

                    // The flag drawable is resolved from the stream's country code, using the flag
                    // view's own context.
                    val context = binding.ivNationalFlag.context
                    binding.ivNationalFlag.setImageDrawable(
                        ContextUtils.getFlagDrawable(context, mModel.countryCode)
                    )

                    //Stream Status
                    binding.imgPkIndicator.setVisibility(if (mModel.isPk) View.VISIBLE else View.GONE)
                    // Both indicators are set on every bind, so a reused holder never keeps the PK
                    // or red packet state of a previous stream.
                    binding.imgAnimatedRedPacket.setVisibility(if (mModel.isRedPacket) View.VISIBLE else View.GONE)

                    // A null or empty thumbnail frame hides the animation view with invisible()
                    // and skips loading. Otherwise the view is shown and the frame is loaded into
                    // it.
                    if (mModel.streamThumbnailFrame.isNullOrEmpty()) {
                        binding.imgThumbnailAnimation.invisible()
                    } else {
                        binding.imgThumbnailAnimation.visible()
                        ImageLoader.loadGiftImage(
                            binding.imgThumbnailAnimation,
                            mModel.streamThumbnailFrame
                        )
                    }

                }
            }

            SONG_TYPE -> {
                // Song rows only load the banner image and set a click that passes this model to
                // the holder's listener.
                val mModel = item as MainPageSongModel
                val mViewHolder = holder as SongViewHolder
                ImageLoader.loadGiftImage(mViewHolder.binding.image, mModel.image)
                mViewHolder.binding.root.setOnClickListener {
                    mViewHolder.listener.onSongSelected(
                        mModel
                    )
                }
            }

            else -> {
                val mModel = item as SuggestionUserModel
                val mViewHolder = holder as RecommendedViewHolder
                with(mViewHolder) {
                    // ViewClickHandler receives the holder, the user model and the binding, and it
                    // replaces any handler left from the holder's previous user.
                    binding.root.setOnClickListener(
                        ViewClickHandler(
                            this,
                            mModel,
                            binding
                        )
                    )

                    ImageLoader.loadAvatar(binding.imgAvatar, mModel.userImage)
                    // Uses the same coverImageTransitionName prefix plus adapter position as the
                    // stream avatars.
                    binding.imgAvatar.transitionName =
                        "coverImageTransitionName" + absoluteAdapterPosition
                    binding.displayNameText.text = mModel.displayName

                    val context = binding.nationalFlagImage.context
                    binding.nationalFlagImage.setImageDrawable(
                        ContextUtils.getFlagDrawable(context, mModel.countryCode)
                    )
                }
            }
        }
    }

/**
 * Maps viewType to the single model class this delegate handles. For example, a delegate built
 * with SongViewHolder.OnSongClickListener has viewType 1 and accepts only MainPageSongModel.
 */
fun matchesType(item: ListItem, items: List<ListItem>): Boolean {
    return when (viewType) {
        EXPLORE_TYPE -> item is ExploreStreamModel
        SONG_TYPE -> item is MainPageSongModel
        else -> item is SuggestionUserModel
    }
}
/**
 * 0, 1 and 2 are the only viewType values, since each public constructor passes exactly one of
 * them to the private one.
 */
companion object {
    const val EXPLORE_TYPE = 0
    const val SONG_TYPE = 1
    const val SUGGESTION_TYPE = 2
}
}
