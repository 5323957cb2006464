/*
 * Shows a list of inventory entries in a RecyclerView, picking a layout and view holder for each
 * entry from the layout resource the entry carries. onCreateViewHolder inflates that layout, looks
 * up its required child views, wraps them in a binding object, and hands the binding together with
 * the shared selection listener to a holder class. Full binds fill in the name, thumbnail and an
 * optional countdown row, then call the holder's own bind and set a click handler. Payload binds
 * and recycling only go through BaseInventoryHolder's bind and unbind, so holders keep per-item
 * state between these calls.
 */
package inflater

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import callback.BadgeSelectionListener
import cn.iwgang.countdownview.CountdownView
import com.knockknock.live.R
import views.ViewFinder as ViewLookup
import app.inventory.InventoryItem
import app.ui.binding.AchievementBoardBinding
import app.ui.binding.AnimationChildBinding
import app.ui.binding.ColourChildBinding
import app.ui.binding.LiveRoomBinding2
import app.ui.binding.MixedLayoutBinding
import inventory.BaseInventoryHolder
import inventory.CallbackItemHolder
import inventory.ImageCountdownListener
import inventory.ImageItemHolder
import inventory.IndexCountdownListener
import inventory.IndexItemHolder
import inventory.InventoryCountdownListener
import inventory.LegacyCountdownListener
import inventory.LegacyItemHolder
import inventory.PlainCountdownListener
import inventory.PlainGridHolder
import inventory.PlainItemHolder
import inventory.SelectableCountdownListener
import inventory.SelectableGridHolder
import inventory.SelectableItemHolder
import app.util.StringUtils
import app.image.loadGiftImage
import app.login2.gone
import app.login2.visible

/**
 * Adapter over a mutable item list; callback is passed to every holder it creates, including the
 * no-data and fallback holders.
 */
class InventoryAdapter(
    val callback : BadgeSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned and changed by callers; the adapter reads it by position, so any change must be
     * followed by the matching notify call before the next layout pass.
     */
    val items: MutableList<InventoryItem> = mutableListOf()

    override fun getItemCount() = items.size

    /**
     * The id comes from the item's hashCode, so two equal items in the list get the same id, and
     * an item whose hash changes gets a new id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * The layout resource ID doubles as the view type, so onCreateViewHolder receives it as
     * viewType and both inflates it and switches on it. For example, an item whose layoutRes is
     * item_inventory_badge_child gets an IndexItemHolder.
     */
    override fun getItemViewType(position: Int) = items[position].layoutRes

    // Error raised when a required child view is absent from an inflated item layout
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Each branch looks up its children by ID and throws from missingView as soon as one is
     * absent, naming the resource. A cast to the wrong widget class throws ClassCastException
     * instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This view is only used by the no-data and fallback branches; every other branch inflates
        // its own copy of the same layout.
        val view = inflater.inflate(viewType, parent, false)

        when(viewType) {
            // Background colour entries use a ColourChildBinding, which also holds a CardView
            // around the thumbnail, and a SelectableItemHolder. onBindViewHolder expects exactly
            // this holder type for BackgroundColourItem.
            R.layout.item_inventory_background_colour_child -> {
                val itemView = inflater.inflate(R.layout.item_inventory_background_colour_child, parent, false)
                val ivStatus = ViewLookup.findChildView(itemView, R.id.ivStatus) as AppCompatImageView?
                    ?: throw missingView(itemView, R.id.ivStatus)
                val ivThumb = ViewLookup.findChildView(itemView, R.id.ivThumb) as AppCompatImageView?
                    ?: throw missingView(itemView, R.id.ivThumb)
                val llDescription = ViewLookup.findChildView(itemView, R.id.llDescription) as LinearLayoutCompat?
                    ?: throw missingView(itemView, R.id.llDescription)
                val tvDescription = ViewLookup.findChildView(itemView, R.id.tvDescription) as CountdownView?
                    ?: throw missingView(itemView, R.id.tvDescription)
                val tvName = ViewLookup.findChildView(itemView, R.id.tvName) as TextView?
                    ?: throw missingView(itemView, R.id.tvName)
                val viewThumb = ViewLookup.findChildView(itemView, R.id.viewThumb) as CardView?
                    ?: throw missingView(itemView, R.id.viewThumb)
                // The root cast means the layout's top-level view must be a ConstraintLayout; the
                // last argument is the only difference from the font colour binding below.
                val binding = ColourChildBinding(
                    itemView as ConstraintLayout, ivStatus, ivThumb, llDescription, tvDescription, tvName, viewThumb, 0
                )
                return SelectableItemHolder(binding, callback)
            }
            // Frame entries reuse the entry-animation binding class with a different last argument
            // and are paired with a PlainGridHolder, the type the FrameItem bind branch checks
            // for.
            R.layout.item_inventory_frame_child -> {
                val itemView = inflater.inflate(R.layout.item_inventory_frame_child, parent, false)
                val ivStatus = ViewLookup.findChildView(itemView, R.id.ivStatus) as AppCompatImageView?
                    ?: throw missingView(itemView, R.id.ivStatus)
                val ivThumb = ViewLookup.findChildView(itemView, R.id.ivThumb) as AppCompatImageView?
                    ?: throw missingView(itemView, R.id.ivThumb)
                val llDescription = ViewLookup.findChildView(itemView, R.id.llDescription) as LinearLayoutCompat?
                    ?: throw missingView(itemView, R.id.llDescription)
                val tvDescription = ViewLookup.findChildView(itemView, R.id.tvDescription) as CountdownView?
                    ?: throw missingView(itemView, R.id.tvDescription)
                val tvName = ViewLookup.findChildView(itemView, R.id.tvName) as TextView?
                    ?: throw missingView(itemView, R.id.tvName)
                val binding = AnimationChildBinding(
                    itemView as ConstraintLayout, ivStatus, ivThumb, llDescription, tvDescription, tvName, 1
                )
                return PlainGridHolder(binding, callback)
            }
            // Entry-animation entries use the same views as frames but get a SelectableGridHolder.
            R.layout.item_inventory_entry_animation_child -> {
                val itemView = inflater.inflate(R.layout.item_inventory_entry_animation_child, parent, false)
                val ivStatus = ViewLookup.findChildView(itemView, R.id.ivStatus) as AppCompatImageView?
                    ?: throw missingView(itemView, R.id.ivStatus)
                val ivThumb = ViewLookup.findChildView(itemView, R.id.ivThumb) as AppCompatImageView?
                    ?: throw missingView(itemView, R.id.ivThumb)
                val llDescription = ViewLookup.findChildView(itemView, R.id.llDescription) as LinearLayoutCompat?
                    ?: throw missingView(itemView, R.id.llDescription)
                val tvDescription = ViewLookup.findChildView(itemView, R.id.tvDescription) as CountdownView?
                    ?: throw missingView(itemView, R.id.tvDescription)
                val tvName = ViewLookup.findChildView(itemView, R.id.tvName) as TextView?
                    ?: throw missingView(itemView, R.id.tvName)
                val binding = AnimationChildBinding(
                    itemView as ConstraintLayout, ivStatus, ivThumb, llDescription, tvDescription, tvName, 0
                )
                return SelectableGridHolder(binding, callback)
            }
            // Baggage gift entries are the only layout with a tvTotal child, and they get an
            // ImageItemHolder.
            R.layout.item_inventory_baggage_gift_child -> {
                val itemView = inflater.inflate(R.layout.item_inventory_baggage_gift_child, parent, false)
                val ivStatus = ViewLookup.findChildView(itemView, R.id.ivStatus) as AppCompatImageView?
                    ?: throw missingView(itemView, R.id.ivStatus)
                val ivThumb = ViewLookup.findChildView(itemView, R.id.ivThumb) as AppCompatImageView?
                    ?: throw missingView(itemView, R.id.ivThumb)
                val llDescription = ViewLookup.findChildView(itemView, R.id.llDescription) as LinearLayoutCompat?
                    ?: throw missingView(itemView, R.id.llDescription)
                val tvDescription = ViewLookup.findChildView(itemView, R.id.tvDescription) as CountdownView?
                    ?: throw missingView(itemView, R.id.tvDescription)
                val tvName = ViewLookup.findChildView(itemView, R.id.tvName) as TextView?
                    ?: throw missingView(itemView, R.id.tvName)
                val tvTotal = ViewLookup.findChildView(itemView, R.id.tvTotal) as TextView?
                    ?: throw missingView(itemView, R.id.tvTotal)
                // Views go into LiveRoomBinding2 in this positional order. The bind code reads
                // them back through differently named fields and casts each one, so the order here
                // and the casts there must stay in step.
                val binding = LiveRoomBinding2(
                    itemView as ConstraintLayout, ivStatus, ivThumb, llDescription, tvDescription, tvName, tvTotal
                )
                return ImageItemHolder(binding, callback)
            }
            // Badge entries look up ivStatus as a TextView rather than an image view, so this
            // layout must declare that ID on a TextView.
            R.layout.item_inventory_badge_child -> {
                val itemView = inflater.inflate(R.layout.item_inventory_badge_child, parent, false)
                val ivStatus = ViewLookup.findChildView(itemView, R.id.ivStatus) as TextView?
                    ?: throw missingView(itemView, R.id.ivStatus)
                val ivThumb = ViewLookup.findChildView(itemView, R.id.ivThumb) as AppCompatImageView?
                    ?: throw missingView(itemView, R.id.ivThumb)
                val llDescription = ViewLookup.findChildView(itemView, R.id.llDescription) as LinearLayoutCompat?
                    ?: throw missingView(itemView, R.id.llDescription)
                val tvDescription = ViewLookup.findChildView(itemView, R.id.tvDescription) as CountdownView?
                    ?: throw missingView(itemView, R.id.tvDescription)
                val tvName = ViewLookup.findChildView(itemView, R.id.tvName) as TextView?
                    ?: throw missingView(itemView, R.id.tvName)
                // The binding's fields are read back with casts in the BadgeItem branch of
                // onBindViewHolder.
                val binding = AchievementBoardBinding(
                    itemView as ConstraintLayout, ivStatus, ivThumb, llDescription, tvDescription, tvName
                )
                return IndexItemHolder(binding, callback)
            }
            // Font colour entries share the view set and binding class of background colours but
            // get a LegacyItemHolder.
            R.layout.item_inventory_font_colour_child -> {
                val itemView = inflater.inflate(R.layout.item_inventory_font_colour_child, parent, false)
                val ivStatus = ViewLookup.findChildView(itemView, R.id.ivStatus) as AppCompatImageView?
                    ?: throw missingView(itemView, R.id.ivStatus)
                val ivThumb = ViewLookup.findChildView(itemView, R.id.ivThumb) as AppCompatImageView?
                    ?: throw missingView(itemView, R.id.ivThumb)
                val llDescription = ViewLookup.findChildView(itemView, R.id.llDescription) as LinearLayoutCompat?
                    ?: throw missingView(itemView, R.id.llDescription)
                val tvDescription = ViewLookup.findChildView(itemView, R.id.tvDescription) as CountdownView?
                    ?: throw missingView(itemView, R.id.tvDescription)
                val tvName = ViewLookup.findChildView(itemView, R.id.tvName) as TextView?
                    ?: throw missingView(itemView, R.id.tvName)
                val viewThumb = ViewLookup.findChildView(itemView, R.id.viewThumb) as CardView?
                    ?: throw missingView(itemView, R.id.viewThumb)
                val binding = ColourChildBinding(
                    itemView as ConstraintLayout, ivStatus, ivThumb, llDescription, tvDescription, tvName, viewThumb, 1
                )
                return LegacyItemHolder(binding, callback)
            }
            // Guide entries need only a description and an index text, and the layout's root must
            // be a LinearLayoutCompat.
            R.layout.item_inventory_guide_child -> {
                val itemView = inflater.inflate(R.layout.item_inventory_guide_child, parent, false)
                val tvDescription = ViewLookup.findChildView(itemView, R.id.tvDescription) as TextView?
                    ?: throw missingView(itemView, R.id.tvDescription)
                val tvIndex = ViewLookup.findChildView(itemView, R.id.tvIndex) as TextView?
                    ?: throw missingView(itemView, R.id.tvIndex)
                val binding = MixedLayoutBinding(itemView as LinearLayoutCompat, tvDescription, tvIndex)
                return PlainItemHolder(binding, callback)
            }
            // The no-data layout and any unmatched view type both get a CallbackItemHolder over
            // the early-inflated view; only the third argument differs.
            R.layout.item_inventory_nodata -> {
                return CallbackItemHolder(view, callback, 1)
            }
            else -> {
                return CallbackItemHolder(view, callback, 0)
            }
        }
    }

    /**
     * Holders that extend BaseInventoryHolder get unbind before the framework finishes recycling,
     * so per-item state is released before the holder is reused. Other holders are recycled
     * without it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val baseHolder = holder as? BaseInventoryHolder
        baseHolder?.unbind()
        super.onViewRecycled(holder)
    }

    /**
     * Payload-aware bind. An empty payload list falls through to the framework, which calls the
     * two-argument overload below for a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        }

        // With payloads present, no full bind happens; each InventoryWrapper payload only re-runs
        // the holder's bind with its data. Other payload types, and holders that are not
        // BaseInventoryHolder, are ignored, so a list holding only such payloads leaves the row
        // unchanged.
        for (payload in payloads) {
            when(payload) {
                is InventoryWrapper -> {
                    val baseHolder = holder as? BaseInventoryHolder
                    baseHolder?.bind(payload.inventoryData)
                }
            }
        }
    }

    /**
     * Full bind. Each branch first checks that the holder is the class onCreateViewHolder pairs
     * with that item's layout, and does nothing when they differ.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(val item = items[position]) {
            is InventoryItem.FrameItem -> {
                // Frame rows follow the common pattern used by most branches. An id of 0 is the
                // default "none" entry. Otherwise the expire value is shown beside the name when
                // there is no activeDate, and the countdown row is shown when there is one.
                if (holder is PlainGridHolder) {
                    val inventoryData = item.data
                    val binding = holder.binding

                    // For id 0 the label and icon come from resources and the countdown row is
                    // hidden, so nothing from the item's own name or thumbnail is used.
                    if (inventoryData.id == 0) {
                        binding.textName.text = binding.root.context.getString(R.string.bls_label_setting_inventory_default)
                        binding.itemThumb.loadGiftImage(
                            R.drawable.ic_inventory_none
                        )
                        binding.llDescription.gone()
                    } else {
                        // Blank or null activeDate: the text is the result of emptyIfBlank on the
                        // name, a space and the expire value in parentheses, such as "... (7)"
                        // when expire is 7.
                        if (inventoryData.activeDate.isNullOrBlank()) {
                            binding.textName.text = "${holder.emptyIfBlank(inventoryData.name)} (${inventoryData.expire})"
                            binding.llDescription.gone()
                        } else {
                            binding.textName.text = holder.emptyIfBlank(inventoryData.name)
                            binding.llDescription.visible()
                            // The listener is stored on the holder and added to the countdown view
                            // only once, so rebinding a reused holder does not stack more
                            // attach-state listeners on the same view.
                            if (holder.attachListener == null) {
                                val attachListener = PlainCountdownListener(
                                    item = inventoryData,
                                    holder = holder,
                                    countdownView = binding.tvDescription
                                )
                                holder.attachListener = attachListener
                                binding.tvDescription.addOnAttachStateChangeListener(
                                    attachListener
                                )
                            }
                        }
                        binding.itemThumb.loadGiftImage(
                            inventoryData.thumbnail
                        )
                    }
                    // Runs after the views are filled in, for every item including id 0, so the
                    // holder always sees the data currently shown.
                    holder.bind(inventoryData)
                    // Each bind replaces the previous click handler, so a recycled row reports the
                    // item it now shows.
                    binding.root.setOnClickListener { holder.onInventoryClick(inventoryData) }
                }
            }
            is InventoryItem.BaggageGiftItem -> {
                // Baggage gift rows cast each binding field to a concrete widget before use, so a
                // field holding a different widget type throws ClassCastException here.
                if (holder is ImageItemHolder) {
                    val inventoryData = item.data
                    val binding = holder.binding

                    if (inventoryData.id == 0) {
                        (binding.displayNameText as TextView).text = holder.itemView.context.getString(R.string.bls_label_setting_inventory_default)
                        (binding.avatarImage as AppCompatImageView).loadGiftImage(
                            R.drawable.ic_inventory_none
                        )
                        (binding.postedTimeText as LinearLayoutCompat).gone()
                    } else {
                        if (inventoryData.activeDate.isNullOrBlank()) {
                            (binding.displayNameText as TextView).text = "${holder.emptyIfBlank(inventoryData.name)} (${inventoryData.expire})"
                            (binding.postedTimeText as LinearLayoutCompat).gone()
                        } else {
                            (binding.displayNameText as TextView).text = holder.emptyIfBlank(inventoryData.name)
                            (binding.postedTimeText as LinearLayoutCompat).visible()
                            // The countdown is cast once and used both to build the listener and
                            // to register it.
                            val countdown = binding.tagText as CountdownView
                            if (holder.attachListener == null) {
                                val attachListener = ImageCountdownListener(
                                    item = inventoryData,
                                    holder = holder,
                                    countdownView = countdown
                                )
                                holder.attachListener = attachListener
                                countdown.addOnAttachStateChangeListener(
                                    attachListener
                                )
                            }
                        }
                        (binding.avatarImage as AppCompatImageView).loadGiftImage(
                            inventoryData.thumbnail
                        )
                    }
                    (binding.avatarCard as TextView).text = holder.itemView.context.getString(R.string.bls_label_setting_inventory_total, "0")
                    // The total line is set after the id branches, so every item, including id 0,
                    // shows the total string formatted with the literal "0".
                    holder.bind(inventoryData)
                    holder.itemView.setOnClickListener { holder.onInventoryClick(inventoryData) }
                }
            }
            is InventoryItem.EntryAnimationItem -> {
                // Entry-animation rows follow the same steps as frame rows with a
                // SelectableCountdownListener.
                if (holder is SelectableGridHolder) {
                    val inventoryData = item.data
                    val binding = holder.binding

                    if (inventoryData.id == 0) {
                        binding.textName.text = binding.root.context.getString(R.string.bls_label_setting_inventory_default)
                        binding.itemThumb.loadGiftImage(
                            R.drawable.ic_inventory_none
                        )
                        binding.llDescription.gone()
                    } else {
                        if (inventoryData.activeDate.isNullOrBlank()) {
                            binding.textName.text = "${holder.emptyIfBlank(inventoryData.name)} (${inventoryData.expire})"
                            binding.llDescription.gone()
                        } else {
                            binding.textName.text = holder.emptyIfBlank(inventoryData.name)
                            binding.llDescription.visible()
                            if (holder.attachListener == null) {
                                val attachListener = SelectableCountdownListener(
                                    item = inventoryData,
                                    holder = holder,
                                    countdownView = binding.tvDescription
                                )
                                holder.attachListener = attachListener
                                binding.tvDescription.addOnAttachStateChangeListener(
                                    attachListener
                                )
                            }
                        }
                        binding.itemThumb.loadGiftImage(
                            inventoryData.thumbnail
                        )
                    }
                    holder.bind(inventoryData)
                    binding.root.setOnClickListener { holder.onInventoryClick(inventoryData) }
                }
            }
            is InventoryItem.BadgeItem -> {
                // Badge rows follow the common pattern but go through casts on every binding
                // field, like baggage gift rows.
                if (holder is IndexItemHolder) {
                    val inventoryData = item.data
                    val binding = holder.binding

                    if (inventoryData.id == 0) {
                        (binding.textName as TextView).text = binding.root.context.getString(R.string.bls_label_setting_inventory_default)
                        (binding.itemThumb as AppCompatImageView).loadGiftImage(
                            R.drawable.ic_inventory_none
                        )
                        (binding.llDescription as LinearLayoutCompat).gone()
                    } else {
                        if (inventoryData.activeDate.isNullOrBlank()) {
                            (binding.textName as TextView).text = "${holder.emptyIfBlank(inventoryData.name)} (${inventoryData.expire})"
                            (binding.llDescription as LinearLayoutCompat).gone()
                        } else {
                            (binding.textName as TextView).text = holder.emptyIfBlank(inventoryData.name)
                            (binding.llDescription as LinearLayoutCompat).visible()
                            // The countdown is cast once and used both to build the listener and
                            // to register it.
                            val countdown = binding.tvDescription as CountdownView
                            if (holder.attachListener == null) {
                                val attachListener = IndexCountdownListener(
                                    item = inventoryData,
                                    holder = holder,
                                    countdownView = countdown
                                )
                                holder.attachListener = attachListener
                                countdown.addOnAttachStateChangeListener(
                                    attachListener
                                )
                            }
                        }
                        (binding.itemThumb as AppCompatImageView).loadGiftImage(
                            inventoryData.thumbnail
                        )
                    }
                    // Runs after the views are filled in, for every badge item including id 0.
                    holder.bind(inventoryData)
                    binding.root.setOnClickListener { holder.onInventoryClick(inventoryData) }
                }
            }
            is InventoryItem.GuideItem -> {
                // Guide rows only set two texts. They register no click handler and call no holder
                // bind, and their data may be null.
                if (holder is PlainItemHolder) {
                    val inventoryData = item.data
                    val binding = holder.binding

                    (binding.third as TextView).text = "${inventoryData?.index}."
                    (binding.second as TextView).text = inventoryData?.name
                }
            }
            is InventoryItem.BackgroundColourItem -> {
                // Background colour rows differ from the common pattern only in the thumbnail. It
                // is read as a colour code, and the none icon is shown when it is not one.
                if (holder is SelectableItemHolder) {
                    val inventoryData = item.data
                    val binding = holder.binding

                    if (inventoryData.id == 0) {
                        binding.textName.text = binding.root.context.getString(R.string.bls_label_setting_inventory_default)
                        binding.itemThumb.loadGiftImage(
                            R.drawable.ic_inventory_none
                        )
                        binding.llDescription.gone()
                    } else {
                        if (inventoryData.activeDate.isNullOrBlank()) {
                            binding.textName.text = "${holder.emptyIfBlank(inventoryData.name)} (${inventoryData.expire})"
                            binding.llDescription.gone()
                        } else {
                            binding.textName.text = holder.emptyIfBlank(inventoryData.name)
                            binding.llDescription.visible()
                            if (holder.attachListener == null) {
                                val attachListener = InventoryCountdownListener(
                                    item = inventoryData,
                                    holder = holder,
                                    countdownView = binding.tvDescription
                                )
                                holder.attachListener = attachListener
                                binding.tvDescription.addOnAttachStateChangeListener(
                                    attachListener
                                )
                            }
                        }
                        // The thumbnail holds a colour code for colour items
                        if (StringUtils.isHexColor(inventoryData.thumbnail)) {
                            // The image is cleared first so the background colour is not covered
                            // by a drawable from an earlier bind; for example, "#FF0000" paints
                            // the thumbnail red.
                            binding.itemThumb.setImageDrawable(null)
                            binding.itemThumb.setBackgroundColor(Color.parseColor(inventoryData.thumbnail))
                        } else {
                            // A thumbnail that is not a colour code falls back to the none icon
                            // rather than being loaded as an image.
                            binding.itemThumb.loadGiftImage(
                                R.drawable.ic_inventory_none
                            )
                        }
                    }
                    holder.bind(inventoryData)
                    binding.root.setOnClickListener { holder.onInventoryClick(inventoryData) }
                }
            }
            is InventoryItem.FontColourItem -> {
                // Font colour rows match background colour rows step for step, but with
                // LegacyItemHolder and LegacyCountdownListener.
                if (holder is LegacyItemHolder) {
                    val inventoryData = item.data
                    val binding = holder.binding

                    if (inventoryData.id == 0) {
                        binding.textName.text = binding.root.context.getString(R.string.bls_label_setting_inventory_default)
                        binding.itemThumb.loadGiftImage(
                            R.drawable.ic_inventory_none
                        )
                        binding.llDescription.gone()
                    } else {
                        if (inventoryData.activeDate.isNullOrBlank()) {
                            binding.textName.text = "${holder.emptyIfBlank(inventoryData.name)} (${inventoryData.expire})"
                            binding.llDescription.gone()
                        } else {
                            binding.textName.text = holder.emptyIfBlank(inventoryData.name)
                            binding.llDescription.visible()
                            if (holder.attachListener == null) {
                                val attachListener = LegacyCountdownListener(
                                    item = inventoryData,
                                    holder = holder,
                                    countdownView = binding.tvDescription
                                )
                                holder.attachListener = attachListener
                                binding.tvDescription.addOnAttachStateChangeListener(
                                    attachListener
                                )
                            }
                        }
                        // The thumbnail holds a colour code for colour items
                        if (StringUtils.isHexColor(inventoryData.thumbnail)) {
                            // The drawable is cleared so the parsed colour shows as the
                            // thumbnail's background.
                            binding.itemThumb.setImageDrawable(null)
                            binding.itemThumb.setBackgroundColor(Color.parseColor(inventoryData.thumbnail))
                        } else {
                            // A thumbnail that is not a colour code falls back to the none icon
                            // rather than being loaded as an image.
                            binding.itemThumb.loadGiftImage(
                                R.drawable.ic_inventory_none
                            )
                        }
                    }
                    // The holder's bind runs last for font colour rows too, after the thumbnail
                    // and countdown have been set up.
                    holder.bind(inventoryData)
                    binding.root.setOnClickListener { holder.onInventoryClick(inventoryData) }
                }
            }
        }
    }
}
