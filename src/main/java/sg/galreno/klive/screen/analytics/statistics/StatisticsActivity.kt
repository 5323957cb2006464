/*
 * Shows earning statistics in a list for either the talent or the agency range, chosen by the
 * intent's "type". onCreate wires the views into a StreamControlsBinding, reads the earliest
 * allowed time and calls reloadData. reloadData builds a date-range request, asks the view model
 * for the range's LiveData and observes it with a ResultObserver bound to this activity.
 */
package sg.galreno.klive.screen.analytics.statistics

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.statistics.OnBackPressedAction
import app.analytics.statistics.StatisticsViewModel
import app.observers.ResultObserver
import app.statements.CallbackAdapter
import app.ui.binding.StreamControlsBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.analytics.AnalyticsRange
import sg.galreno.lib.streaming.model.analytics.StatisticsRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Earning statistics of the talent or of the agency (intent "type"), from the earliest allowed
 * date ("min_filter_time") until today, with the total of the latest row below the list.
 */
class StatisticsActivity : BaseDrMaviActivity() {

    private val viewModel: StatisticsViewModel by viewModel()

    lateinit var binding: StreamControlsBinding

    private var minFilterTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics_statistics)
        // The binding's slots are filled by position, so their names do not match the views.
        // titleView holds the toolbar, subtitleView the list and footerView the refresh layout,
        // which is why the lines below cast them. The Guideline slot and the last TextView slot
        // stay null.
        binding = StreamControlsBinding(
            findViewById<ConstraintLayout>(R.id.statisticsRoot),
            null as Guideline?,
            findViewById<RecyclerView>(R.id.rvStatistics),
            findViewById<SwipeRefreshLayout>(R.id.statisticsRefresh),
            findViewById<CustomToolbar>(R.id.statisticsToolbar),
            findViewById<TextView>(R.id.tvStatisticsTotal),
            findViewById<TextView>(R.id.tvStatisticsEmpty),
            null as TextView?
        )
        // Without the extra this stays 0, so the request starts at the epoch, formatted in the
        // device's time zone.
        minFilterTime = intent.getLongExtra("min_filter_time", 0L)
        (binding.titleView as CustomToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, OnBackPressedAction(this@StatisticsActivity))
            setCenterTitle(R.string.analytics_statistics)
        }
        (binding.subtitleView as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.footerView as SwipeRefreshLayout).setOnRefreshListener(CallbackAdapter(this))
        reloadData()
    }

    /**
     * Compares the intent's "type" with each range's value. A missing or unmatched value falls
     * back to TALENT.
     */
    fun getAnalyticsRange(): AnalyticsRange =
        AnalyticsRange.values().firstOrNull { it.value == intent.getIntExtra("type", 0) } ?: AnalyticsRange.TALENT

    /** Loads the statistics of the range from the earliest allowed date until today. */
    fun reloadData() {
        // Locale.US keeps the digits of the yyyy-MM-dd strings the same whatever the device
        // locale.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val request = StatisticsRequest(format.format(Date(minFilterTime)), format.format(Date()))
        // Only AGENCY asks for agency statistics. Every other range, the TALENT fallback included,
        // asks for talent statistics.
        val data = if (getAnalyticsRange() == AnalyticsRange.AGENCY) viewModel.getAgencyStatistics(request)
        else viewModel.getTalentStatistics(request)
        data.observe(this, ResultObserver(this))
    }
}
