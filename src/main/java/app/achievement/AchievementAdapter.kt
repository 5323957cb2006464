/*
 * Shows a user's achievements as RecyclerView rows on top of LoadMoreAdapter, which holds the item
 * list and supplies the loading-progress row. View type 1 inflates an achievement row wrapped in
 * CashOutItemBinding, and any other view type gets the progress holder. Binding a row loads the
 * badge image, sets the event name, reformats the event date into month and year, and builds a
 * rank text chosen by the model's type.
 */
package app.achievement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import app.util.media.ImageLoader
import app.list.LoadMoreAdapter
import app.ui.binding.CashOutItemBinding
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.AchievementModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Lists a user's achievements: badge, event name, month of the event and rank.
 */
class AchievementAdapter(view: RecyclerView, listAchievement: List<AchievementModel> = ArrayList()) :
    LoadMoreAdapter<AchievementAdapter.AchievementViewHolder, AchievementModel>(view, listAchievement.toMutableList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only view type 1 produces an achievement row; every other view type is handed
        // LoadMoreAdapter's progress holder.
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_achievement, parent, false)
            AchievementViewHolder(CashOutItemBinding.bind(view))
        } else {
            LoadMoreAdapter.ProgressViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AchievementViewHolder) {
            val model = getItem(position)
            // When getItem returns null the views are left untouched, so a recycled row keeps the
            // content it showed before.
            if (model != null) {
                val binding = holder.binding
                ImageLoader.loadGiftImage(binding.ivBadge, model.image)
                binding.txtAchievementContent.setText(model.eventName)

                val eventDate = model.eventDate

                // Event dates arrive as "yyyy-MM-dd'T'HH:mm:ss" and are shown as month and year
                val formattedDate = eventDate?.let {
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                    val date: Date? = try {
                        format.parse(it)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        null
                    }
                    // The doubled quote in the pattern yields a literal apostrophe before the
                    // two-digit year; a null or unparseable eventDate leaves formattedDate null.
                    if (date != null) DateUtils.format(date, "MMM ''yy") else null
                }

                // A null formattedDate is concatenated as the text null between the parentheses.
                binding.txtAchievementDate.text = "(" + formattedDate + ")"

                val context = holder.binding.root.context

                // Type 0 shows only the top-rank text with model.rank, type 1 puts the rank title
                // and a space before that same text, and any other type sets an empty rank.
                val rank = when(model.type) {
                    0 -> context.getString(R.string.achievement_rank_top, model.rank)
                    1 -> "${context.getString(R.string.achievement_rank_title)} ${context.getString(
                        R.string.achievement_rank_top,
                        model.rank
                    )}"
                    else -> ""
                }

                binding.txtRank.setText(rank)
            }
        }
    }

    class AchievementViewHolder(val binding: CashOutItemBinding):
        RecyclerView.ViewHolder(binding.root)
}
