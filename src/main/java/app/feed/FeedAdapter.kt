/*
 * Adapts a load-more list that is fixed at construction to one of two modes: daily missions when
 * viewType equals DailyMissionViewHolder.VIEW_TYPE, and notifications for any other value.
 * onCreateViewHolder picks the layout from that mode and uses the per-row view type only to tell
 * content rows (1) from loading rows, which come from LoadMoreAdapter. Content layouts are
 * inflated and their children looked up by id into binding objects. onBindViewHolder then fills
 * those bindings from getItem and attaches click listeners. In notification mode the same item
 * list and listener are used through casts to the notification types.
 */
package app.feed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.image.loadAvatar
import app.image.loadGiftImage
import app.list.LoadMoreAdapter
import app.login2.SpanUtils
import app.notification2.NotificationClickListener
import app.notification2.NotificationViewHolder
import app.tracking.AppUtils
import app.ui.binding.CardviewNotifyBinding
import app.ui.binding.DailyMissionItemBinding
import app.ui.callbacks.ItemActionListener
import text.StringChecks as StringUtils
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import sg.galreno.lib.streaming.model.DailyMissionItemModel
import sg.galreno.lib.streaming.model.NotificationItemModel

/**
 * itemList is copied into a mutable list for LoadMoreAdapter. The constructor viewType is the
 * adapter mode and is separate from the per-row view type RecyclerView passes to
 * onCreateViewHolder.
 */
class FeedAdapter(recyclerView: RecyclerView, itemList: List<DailyMissionItemModel>, val onItemClickListener: ItemActionListener<DailyMissionItemModel>, val viewType: Int) : LoadMoreAdapter<DailyMissionViewHolder, DailyMissionItemModel>(recyclerView, itemList.toMutableList()) {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Switches on the adapter mode, not on the holder's own type; the is-checks below skip
        // holders of the other kind, such as loading rows.
        when(viewType){

            DailyMissionViewHolder.VIEW_TYPE->{

                if(holder is DailyMissionViewHolder){
                    // A null item leaves the recycled row showing whatever it was last bound to.
                    val item = getItem(position)
                    if(item != null){
                        holder.binding.run {
                            primaryButton.loadGiftImage(item.image)
                            actionView.text = item.name
                            subtitleView.text = item.description
                            secondaryView.text = AppUtils.formatDecimal(item.awardCount)
                            // Progress reads 1 only when status is 1, so with frequency 3 a
                            // completed mission shows 1/3 and every other status shows 0/3.
                            titleView.text = "${if (item.status == 1) "1" else "0"}/${item.frequency}"
                            tertiaryView.setText(if (item.status == 1) R.string.bls_dialy_mission_completed else R.string.bls_dialy_mission_claim)
                            // Only status 0 gets the blue style; status 1 and any other value fall
                            // to gray. For example, status 2 shows 0/frequency, the claim label
                            // and a gray button.
                            if(item.status == 0){
                                tertiaryView.setBackgroundResource(R.drawable.bls_bg_blue_radius_4)
                                tertiaryView.setTextColor(ContextCompat.getColor(root.context,R.color.white))
                            }else{
                                tertiaryView.setBackgroundResource(R.drawable.bg_gray_rounded)
                                tertiaryView.setTextColor(ContextCompat.getColor(root.context,R.color.colorDimGray))
                            }

                            // The listener captures the item, the holder and the position passed
                            // to this bind.
                            root.setOnClickListener(
                                    ItemClickListener(
                                            item,
                                            holder,
                                            position))
                        }
                    }



                }
            }

            else -> {

                // The item is cast from the list's declared type. The cast succeeds only for a
                // NotificationItemModel or null, and a null item leaves the row unbound.
                if(holder is NotificationViewHolder) {

                    // Item of the notification list
                    val item = getItem(position) as NotificationItemModel?
                    if(item != null){
                        // Preview Image
                        holder.binding.run {
                            // The nine listed notification types show the fixed notify avatar
                            // drawable; all others show the acting user's image, which is null
                            // when actionUser is null.
                            previewImage.loadAvatar(if (item.notificationType == 10 || item.notificationType == 11 ||
                                            item.notificationType == 15 || item.notificationType == 28 ||
                                            item.notificationType == 5 || item.notificationType == 17 ||
                                            item.notificationType == 21 || item.notificationType == 22 ||
                                            item.notificationType == 24) {
                                R.drawable.ic_notify_avatar
                            } else {
                                item.actionUser?.userImage
                            })

                            // Set notification last message datetime
                            tvTime.text = run {
                                // Stays empty when StringUtils.isEmpty reports the created string
                                // as empty.
                                var date: String? = ""
                                val strDate = item.created
                                // The same pattern is used to parse the UTC string and to write
                                // and re-read it in the local zone.
                                val strUtc = "dd/MM/yyyy'T'HH:mm:ss.SSS'Z'"
                                val context = root.context
                                if (!StringUtils.isEmpty(strDate)) {
                                    @SuppressLint("SimpleDateFormat") val utcFormat = SimpleDateFormat("${strUtc}").apply {
                                        timeZone = TimeZone.getTimeZone("UTC")
                                    }

                                    // Round trip: the string is parsed as UTC, then reformatted in
                                    // the default zone. Because fullSdf reads that local text back
                                    // in the default zone, curDate is the same instant. If this
                                    // first parse throws, the raw string goes on to fullSdf and is
                                    // read as local time.
                                    val value = try {
                                        val parseDate = utcFormat.parse(strDate) as Date
                                        utcFormat.timeZone = TimeZone.getDefault()
                                        val formattedDate = utcFormat.format(parseDate)
                                        formattedDate
                                    } catch (e: Exception) {
                                        strDate
                                    }

                                    val fullSdf = SimpleDateFormat(strUtc)
                                    // Only ParseException is caught here. When it occurs curDate
                                    // is null, and the raw created string is shown as is.
                                    val curDate: Date? = try {
                                        fullSdf.parse(value) as Date
                                    } catch (e: ParseException) {
                                        e.printStackTrace()
                                        null
                                    }

                                    date = if (curDate != null) {
                                        val nowTime = Date().time
                                        // A created time in the future gives a negative
                                        // difference, which lands in the just-now case.
                                        val dateDiff = nowTime - curDate.time
                                        when {
                                            dateDiff < 60000 -> {
                                                context.getString(R.string.time_just_now)
                                            }
                                            dateDiff < 120000 -> {
                                                context.getString(R.string.time_a_minute_ago)
                                            }
                                            // Counts whole minutes, so 30 minutes 45 seconds shows
                                            // 30; from 50 up to 119 minutes the single an-hour-ago
                                            // string is used instead.
                                            dateDiff < 50 * 60000 -> {
                                                "${(dateDiff / 60000)} ${context.getString(R.string.time_minutes_ago)}"
                                            }
                                            dateDiff < 120 * 60000 -> {
                                                context.getString(R.string.time_an_hour_ago)
                                            }
                                            // Counts whole hours from 2 to 23, so 5.9 hours shows
                                            // 5.
                                            dateDiff < 24 * 60 * 60000 -> {
                                                "${(dateDiff / 3600000)} ${context.getString(R.string.time_hours_ago)}"
                                            }
                                            dateDiff < 48 * 60 * 60000 -> {
                                                context.getString(R.string.time_day_ago)
                                            }
                                            else -> {
                                                // Past 48 hours the units are coarse divisions of
                                                // whole days, checked largest first. 400 days gives
                                                // year 1, 364 days gives 12 months, 45 days gives
                                                // month 1, 20 days gives 2 weeks, and 2 to 6 days
                                                // fall through to the day count.
                                                val day = dateDiff / 86400000
                                                val year = day / 365
                                                val month = day / 30
                                                val week = day / 7
                                                when {
                                                    year > 0 -> {
                                                        // A count of exactly 1 uses the singular string;
                                                        // larger counts put the number before the plural
                                                        // string.
                                                        if (year.toInt() == 1) {
                                                            context.getString(R.string.time_an_year_ago)
                                                        } else {
                                                            "$year ${context.getString(R.string.time_year_ago)}"
                                                        }
                                                    }
                                                    month > 0 -> {
                                                        if (month.toInt() == 1) {
                                                            context.getString(R.string.time_an_month_ago)
                                                        } else {
                                                            "$month ${context.getString(R.string.time_month_ago)}"
                                                        }
                                                    }
                                                    week > 0 -> {
                                                        if (week.toInt() == 1) {
                                                            context.getString(R.string.time_a_week_ago)
                                                        } else {
                                                            "$week ${context.getString(R.string.time_weeks_ago)}"
                                                        }
                                                    }
                                                    else -> {
                                                        "$day ${context.getString(R.string.time_days_ago)}"
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        strDate
                                    }
                                }
                                date
                            }

                            // Set notification message
                            tvUser.text = SpanUtils.replaceGemTokens(
                                    root.context,
                                    item.message,
                                    width = 15f,
                                    height = 15f
                            )

                            // Bind the item to the holder
                            holder.bind(item)

                            // Set item and avatar click listeners
                            root.setOnClickListener(
                                    NotificationClickListener(
                                            item,
                                            holder,
                                            position,
                                            0
                                    )
                            )

                            // Uses the same listener class as the row, differing only in the last
                            // argument: 0 for the whole row and 1 for the preview image.
                            previewImage.setOnClickListener(
                                    NotificationClickListener(
                                            item,
                                            holder,
                                            position,
                                            1
                                    )
                            )
                        }
                    }
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when(this.viewType){

            DailyMissionViewHolder.VIEW_TYPE ->{
                if (viewType == 1) {
                    val onItemClickListener = this.onItemClickListener
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.bls_daily_mission_item, parent, false)
                    // missingId is set before each lookup. When a lookup returns null, the thrown
                    // exception names the first id not found, for example R.id.tvDiamond if only
                    // that child is absent.
                    var missingId = R.id.glCenter
                    val glCenter = ViewBindings.findChildViewById(view, R.id.glCenter) as Guideline?
                    if (glCenter != null) {
                        missingId = R.id.imgMission
                        val imgMission = ViewBindings.findChildViewById(view, R.id.imgMission) as ImageView?
                        if (imgMission != null) {
                            missingId = R.id.tvCompletedMissionCount
                            val tvCompletedMissionCount = ViewBindings.findChildViewById(view, R.id.tvCompletedMissionCount) as TextView?
                            if (tvCompletedMissionCount != null) {
                                missingId = R.id.tvDescription
                                val tvDescription = ViewBindings.findChildViewById(view, R.id.tvDescription) as TextView?
                                if (tvDescription != null) {
                                    missingId = R.id.tvDiamond
                                    val tvDiamond = ViewBindings.findChildViewById(view, R.id.tvDiamond) as TextView?
                                    if (tvDiamond != null) {
                                        missingId = R.id.tvMissionState
                                        val tvMissionState = ViewBindings.findChildViewById(view, R.id.tvMissionState) as TextView?
                                        if (tvMissionState != null) {
                                            missingId = R.id.tvName
                                            val tvName = ViewBindings.findChildViewById(view, R.id.tvName) as TextView?
                                            if (tvName != null) {
                                                // The inflated root must be a CardView; any other
                                                // root class makes this cast throw.
                                                val cardView = view as CardView
                                                // Built only after all seven child lookups have
                                                // returned views.
                                                val binding = DailyMissionItemBinding(cardView, glCenter, imgMission,
                                                        tvCompletedMissionCount, tvDescription, tvDiamond, tvMissionState, tvName)
                                                return DailyMissionViewHolder(binding, onItemClickListener)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when one of the nested lookups returned null.
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                // Any row type other than 1 gets the shared loading holder.
                LoadMoreAdapter.createLoadingViewHolder(parent)
            }

            else->{
                if (viewType == 1) {
                    val onItemClickListener = this.onItemClickListener
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.cardview_notify, parent, false)
                    // The root of the notification layout must be a LinearLayout; it is passed
                    // twice, as the binding's root and as its next view argument.
                    val layout = view as LinearLayout
                    var missingId = R.id.ivNotifyAvatar
                    val ivNotifyAvatar = ViewBindings.findChildViewById(view, R.id.ivNotifyAvatar) as ShapeableImageView?
                    if (ivNotifyAvatar != null) {
                        missingId = R.id.tvNotifyTime
                        val tvNotifyTime = ViewBindings.findChildViewById(view, R.id.tvNotifyTime) as TextView?
                        if (tvNotifyTime != null) {
                            missingId = R.id.tvNotifyUser
                            val tvNotifyUser = ViewBindings.findChildViewById(view, R.id.tvNotifyUser) as TextView?
                            if (tvNotifyUser != null) {
                                val binding = CardviewNotifyBinding(layout, layout, ivNotifyAvatar, tvNotifyTime, tvNotifyUser)
                                // The mission listener is reused for notification rows through an
                                // unchecked cast; generic types are erased, so the cast itself
                                // never throws.
                                return NotificationViewHolder(binding, onItemClickListener as ItemActionListener<NotificationItemModel>)
                            }
                        }
                    }
                    // Gives the same missing-id report as the mission layout, naming the first of
                    // the three children not found.
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                LoadMoreAdapter.createLoadingViewHolder(parent)
            }
        }
    }

}
