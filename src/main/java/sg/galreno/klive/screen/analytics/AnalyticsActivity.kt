package sg.galreno.klive.screen.analytics

import android.os.Bundle
import android.view.View
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import toast.ToastUtils

/**
 * The creator's analytics menu: account balance, statistics, transactions and statements. The
 * last three first ask for the talent status, which decides the range (talent or agency) and the
 * earliest date the lists may show.
 */
class AnalyticsActivity : BaseDrMaviActivity() {

    val viewModel: AnalyticsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics)
        findViewById<CustomToolbar>(R.id.analyticsToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back) { onBackPressed() }
            setCenterTitle(R.string.analytics_title)
        }
        findViewById<View>(R.id.btnAnalyticsBalance).setOnClickListener(AnalyticsClickListener(this, 0))
        findViewById<View>(R.id.btnAnalyticsStatistics).setOnClickListener(AnalyticsClickListener(this, 1))
        findViewById<View>(R.id.btnAnalyticsTransactions).setOnClickListener(AnalyticsClickListener(this, 2))
        findViewById<View>(R.id.btnAnalyticsStatements).setOnClickListener(AnalyticsClickListener(this, 3))
    }

    /** Loads the talent status and hands its range and earliest date to [action]. */
    fun runAction(action: (AnalyticsRange, Long) -> Unit) {
        viewModel.getTalentStatus().observe(this, ResultHandler(this, action))
    }

    fun showLoading() = showDialogWithDefaults()

    fun hideLoading() = dismissDialog()

    fun showToast(message: String) {
        ToastUtils.showError(this, message, 0, false, 6)
    }
}
