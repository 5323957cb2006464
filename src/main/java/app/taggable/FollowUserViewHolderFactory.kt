/*
 * Supplies two list delegates: one shows FollowUserView rows with an avatar and both names
 * highlighted by a query, the other shows ClubModel banners with a live state. Each claims items
 * by type, inflates a layout, finds every child by id, wraps the children in a binding and throws
 * if any is absent. onBindItem casts the holder back to the class that was created, so both
 * methods must agree on that class and on the binding's view order. The banner delegate runs a
 * one-second timer per holder and cancels it on every rebind.
 */
package app.taggable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.click.ClubItemClickListener
import app.date.toEpochMillis
import app.diff.ListItem
import app.image.loadImage
import app.login2.SpanUtils
import app.login2.CoroutineLauncher
import app.ui.binding.MixedLayoutBinding2
import app.ui.binding.StreamControlsBinding
import com.knockknock.live.R
import delegate.BaseItemDelegate
import event.CountdownTask
import event.EventViewHolder
import kotlinx.coroutines.Dispatchers
import sg.galreno.lib.core.view.CircleImageView
import sg.galreno.lib.streaming.model.ClubModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Row delegate for user suggestions; a click on a row passes the bound FollowUserView to the
 * listener.
 */
class FollowUserViewHolderFactory(
    private val listener: UserViewHolder.OnUserClickListener) : BaseItemDelegate<FollowUserView, ListItem, RecyclerView.ViewHolder>() {

        /**
         * Text highlighted in both names; it is read only in onBindItem, so a new value reaches
         * only rows bound after the change.
         */
        var query: String = ""

        override fun isForItem(item: ListItem, items: List<ListItem>, position: Int): Boolean = item is FollowUserView

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_taggable_user, parent, false)
            // Binds the item views by id; the id of the first missing view is reported
            var missingId = R.id.imgAvatar
            val imgAvatar = ViewBindings.findChildViewById<CircleImageView>(view, R.id.imgAvatar)
            if (imgAvatar != null) {
                missingId = R.id.txtDisplayName
                val txtDisplayName = ViewBindings.findChildViewById<TextView>(view, R.id.txtDisplayName)
                if (txtDisplayName != null) {
                    missingId = R.id.txtUsername
                    val txtUsername = ViewBindings.findChildViewById<TextView>(view, R.id.txtUsername)
                    if (txtUsername != null) {
                        // The layout root must be a RelativeLayout, otherwise this cast fails with
                        // ClassCastException instead of the missing-view error.
                        val root = view as RelativeLayout
                        // Argument order matters: onBindItem reads the avatar as firstView, the
                        // display name as secondView and the username as thirdView.
                        return UserViewHolder(
                            MixedLayoutBinding2(root, imgAvatar, txtDisplayName, txtUsername)
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindItem(
            item: FollowUserView,
            holder: RecyclerView.ViewHolder,
            payloads: List<Any>
        ) {
            val binding = (holder as UserViewHolder).binding
            val imgAvatar = binding.firstView as CircleImageView
            imgAvatar.loadImage(item.avatarUrl)
            val root = binding.rootView as RelativeLayout
            // Highlighting is redone on every bind, because rows are reused for other users and
            // the query may have changed.
            val displayName = SpanUtils.highlightText(root.context, item.displayName, query)
            val userName = SpanUtils.highlightText(root.context, item.userName, query)
            (binding.secondView as TextView).text = displayName
            (binding.thirdView as TextView).text = userName
            // The listener is replaced on each bind, so a recycled row reports the user it now
            // shows and not an earlier one.
            root.setOnClickListener { listener.onUserClick(item) }
        }
    }

/**
 * Banner delegate for ClubModel items; holders get the lifecycle scope and the selection listener,
 * and timers are tied to the holder's lifecycleOwner.
 */
class ClubBannerDelegate(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val listeners: EventViewHolder.ClubSelectListener) : BaseItemDelegate<ClubModel, ListItem, RecyclerView.ViewHolder>() {

        override fun isForItem(item: ListItem, items: List<ListItem>, position: Int): Boolean = item is ClubModel

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bls_item_club_banner, parent, false)
            // Binds the banner views by id; the id of the first missing view is reported
            var missingId = R.id.blurView
            val blurView = ViewBindings.findChildViewById<View>(view, R.id.blurView)
            if (blurView != null) {
                missingId = R.id.bottomView
                val bottomView = ViewBindings.findChildViewById<View>(view, R.id.bottomView)
                if (bottomView != null) {
                    missingId = R.id.grBlurView
                    val grBlurView = ViewBindings.findChildViewById<Group>(view, R.id.grBlurView)
                    if (grBlurView != null) {
                        missingId = R.id.grBottom
                        val grBottom = ViewBindings.findChildViewById<Group>(view, R.id.grBottom)
                        if (grBottom != null) {
                            missingId = R.id.imageStatus
                            val imageStatus = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imageStatus)
                            if (imageStatus != null) {
                                missingId = R.id.ivBanner
                                val ivBanner = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBanner)
                                if (ivBanner != null) {
                                    missingId = R.id.txtTime
                                    val txtTime = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtTime)
                                    if (txtTime != null) {
                                        // The banner layout root must be a CardView for this cast
                                        // to succeed.
                                        val root = view as CardView
                                        val binding = StreamControlsBinding(
                                            root, blurView, bottomView, grBlurView, grBottom,
                                            imageStatus, ivBanner, txtTime
                                        )
                                        return EventViewHolder(binding, lifecycleScope, listeners)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindItem(
            item: ClubModel,
            holder: RecyclerView.ViewHolder,
            payloads: List<Any>
        ) {
            val eventHolder = holder as EventViewHolder
            // Holders are recycled, so a timer started for an earlier club is cancelled first;
            // otherwise two tasks would tick the same views.
            eventHolder.countdownJob?.cancel(null)
            val ivBanner = eventHolder.binding.ivBanner as ImageView
            ivBanner.loadImage(item.image)
            eventHolder.itemView.setOnClickListener(ClubItemClickListener(eventHolder, item))
            eventHolder.nextTickTime = System.currentTimeMillis()
            val startDate = item.startDateUtc.toString()
            // Start dates are read as day/month/year text with a literal T and Z, in UTC
            // regardless of the device zone.
            val format = SimpleDateFormat("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            format.timeZone = TimeZone.getTimeZone("UTC")
            // Stays 0 when the text fails to parse, because the ParseException is swallowed.
            var startTime = 0L
            try {
                startTime = format.parse(startDate)!!.time
            } catch (e: ParseException) {
            }
            eventHolder.startTime = startTime
            // A missing end date becomes 0; unless the club is still upcoming, that selects
            // STATE_ENDED.
            val endTime = item.endDateUtc?.toEpochMillis() ?: 0L
            eventHolder.duration = endTime - startTime
            // The state is upcoming while now is before the start, counting down when an end time
            // exists, and ended otherwise. Example: a start text that fails to parse gives
            // startTime 0, and a missing end date gives endTime 0, so now >= 0 and endTime 0 lead
            // to STATE_ENDED and no timer.
            eventHolder.state = if (eventHolder.nextTickTime < eventHolder.startTime) {
                eventHolder.STATE_UPCOMING
            } else if (endTime > 0L) {
                eventHolder.STATE_COUNTDOWN
            } else {
                eventHolder.STATE_ENDED
            }
            eventHolder.applyState()
            // Ticks every second until the club has ended
            if (eventHolder.state != eventHolder.STATE_ENDED) {
                // The returned job is kept on the holder so that the next bind can cancel it at
                // the top of this method.
                eventHolder.countdownJob = CoroutineLauncher.startTimer(
                    eventHolder.lifecycleOwner,
                    0L,
                    1000L,
                    Dispatchers.Main,
                    CountdownTask(eventHolder)
                )
            }
        }
    }
