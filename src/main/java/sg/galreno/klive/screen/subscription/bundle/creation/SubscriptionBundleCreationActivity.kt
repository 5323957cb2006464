/*
 * Lets the creator pick a bundle's duration and discount and sends them through
 * SubscriptionBundleViewModel. onCreate turns the taken months from the intent into monthOptions
 * and wires the two pickers, whose SubscriptionClickListener instances receive the binding. Picks
 * are held as indices into monthOptions and percentOptions. refreshSummary enables Save once both
 * indices are valid, and save reads both again before creating the bundle.
 */
package sg.galreno.klive.screen.subscription.bundle.creation

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.liveData
import app.observers.ResultObserver
import app.result.Result
import app.subscription3.BackPressedAction
import app.subscription3.SubscriptionClickListener
import app.ui.binding.SubscriptionBundleCreationBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import subscription.bundle.CreateSubscriptionBundleLambda
import subscription.bundle.SubscriptionBundleViewModel
import app.login2.disable
import app.login2.enable

/**
 * Makes a subscription bundle: a duration in months not yet taken by another bundle
 * ("ARG_PARAMS_LIST_DURATION") and a discount percentage.
 */
class SubscriptionBundleCreationActivity : BaseDrMaviActivity() {

    /** The months already taken by the creator's bundles, as the caller handed them on. */
    class BundleCreationParams(val takenDurations: IntArray)

    private val viewModel: SubscriptionBundleViewModel by viewModel()

    lateinit var binding: SubscriptionBundleCreationBinding

    val monthOptions: MutableList<Int> = ArrayList()
    /**
     * Discounts of 5, 10, ... 45: each number from 1 to 9 times 5.
     */
    @JvmField val percentOptions: List<Int> = (1..9).map { it * 5 }
    /**
     * -1 means nothing is picked; getOrNull turns it, or any index out of range, into null.
     */
    @JvmField var selectedMonthIndex = -1
    @JvmField var selectedPercentIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_bundle_creation)
        val taken = intent.getIntArrayExtra("ARG_PARAMS_LIST_DURATION") ?: IntArray(0)
        // Stored in the companion, so it outlives this instance and is replaced by the next
        // onCreate of this screen.
        SubscriptionBundleCreationActivity.params = BundleCreationParams(taken)
        // Offers 3, 6 and 12 months minus those taken: with taken [3, 12] only 6 is left, and with
        // all three taken the list is empty and Save never enables.
        monthOptions.addAll(listOf(3, 6, 12).filter { it !in taken })
        binding = SubscriptionBundleCreationBinding(
            findViewById<ConstraintLayout>(R.id.bundleCreationRoot),
            findViewById<CustomToolbar>(R.id.bundleCreationToolbar),
            findViewById<TextView>(R.id.tvBundleMonth),
            findViewById<TextView>(R.id.tvBundlePercent),
            findViewById<AppCompatButton>(R.id.btnBundleSave)
        )
        findViewById<CustomToolbar>(R.id.bundleCreationToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, BackPressedAction(this@SubscriptionBundleCreationActivity))
            setCenterTitle(R.string.subscription_bundles)
        }
        // The same listener class serves both fields: it is given 0 on the month text and 1 on the
        // percent text.
        binding.monthText.setOnClickListener(SubscriptionClickListener(this, binding, 0))
        binding.percentText.setOnClickListener(SubscriptionClickListener(this, binding, 1))
        binding.btnSave.setOnClickListener { save() }
        // Runs once so that Save starts disabled, since both indices are -1.
        refreshSummary()
    }

    /** Save is possible once both a duration and a percentage are picked. */
    fun refreshSummary() {
        val ready = monthOptions.getOrNull(selectedMonthIndex) != null && percentOptions.getOrNull(selectedPercentIndex) != null
        if (ready) binding.btnSave.enable() else binding.btnSave.disable()
    }

    private fun save() {
        // Checked again here, so a tap that reaches save without both picks does nothing.
        val month = monthOptions.getOrNull(selectedMonthIndex) ?: return
        val percent = percentOptions.getOrNull(selectedPercentIndex) ?: return
        val create = CreateSubscriptionBundleLambda(month, percent, viewModel)
        liveData<Result<*>> { create(this) }.observe(this, ResultObserver(this))
    }

    companion object {
        /**
         * Null until the first onCreate sets it.
         */
        @JvmField var params: BundleCreationParams? = null
    }
}
