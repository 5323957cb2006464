/*
 * Gathers the picks for a new subscription promotion and sends them through
 * SubscriptionPromotionViewModel. onCreate builds the option lists and the binding, and every
 * field opens the shared picker through pick with its own listener; the picks are held as indices,
 * with -1 for none. onPromotionOptionChanged enables Create only when every pick the chosen type
 * needs is valid, and refreshPromotionForm clears the picks tied to a type. create reads every
 * pick again and passes the type as its ordinal.
 */
package sg.galreno.klive.screen.subscription.promotion.creation

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.liveData
import app.login2.disable
import app.login2.enable
import app.observers.ResultObserver
import app.promotion.BackPressAction
import app.promotion.PlanSelectionListener
import app.promotion.PromotionTypeListener
import app.promotion.RegionSelectionListener
import app.result.Result
import app.subscription4.SubscriptionPromotionViewModel
import app.subscription4.createPromotionCoroutine
import app.ui.binding.AccountBalanceBinding
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * Makes a subscription promotion: its type (not one already in use, "ARG_PARAMS_LIST_TYPE"), the
 * offer limit, the campaign duration and, by type, the free-trial days or the first-month discount.
 */
class SubscriptionPromotionCreationActivity : BaseDrMaviActivity() {

    private val viewModel: SubscriptionPromotionViewModel by viewModel()

    lateinit var binding: AccountBalanceBinding

    /**
     * The types not in use, in enum order; set in onCreate.
     */
    var promotionTypes: List<SubscriptionPromotionType> = emptyList()
    /**
     * Null until a type is picked, and while it is null Create stays disabled.
     */
    var selectedPromotionType: SubscriptionPromotionType? = null

    /** Offer limits: how many users may take the promotion. */
    val plans: MutableList<BottomSheetSpinner.BottomSheetModel> = ArrayList()
    /** Campaign durations in days. */
    val regions: MutableList<BottomSheetSpinner.BottomSheetModel> = ArrayList()
    /**
     * Values for the TRIAL pick, indexed by trialIndex; discountPercentages below serves DISCOUNT
     * through discountIndex.
     */
    val trialDurations: MutableList<BottomSheetSpinner.BottomSheetModel> = ArrayList()
    val discountPercentages: MutableList<BottomSheetSpinner.BottomSheetModel> = ArrayList()
    /**
     * Each index is -1 for no pick; getOrNull turns that, or any out-of-range index, into null.
     */
    var planIndex = -1
    var regionIndex = -1
    var trialIndex = -1
    var discountIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_promotion_creation)
        val used = intent.getIntArrayExtra("ARG_PARAMS_LIST_TYPE") ?: IntArray(0)
        // Types are matched by ordinal, the same code that create sends: with used [0] the type
        // with ordinal 0 is left out, and with every ordinal used the list is empty and no type
        // can be picked.
        promotionTypes = SubscriptionPromotionType.values().filter { it.ordinal !in used }
        // Offer limits of 10, 50, 100 and 500, titled by their number.
        listOf(10, 50, 100, 500).forEach { plans.add(BottomSheetSpinner.BottomSheetModel(it.toString(), it)) }
        // Campaign lengths of 7, 14 and 30 days, titled with the day_plural string.
        listOf(7, 14, 30).forEach { regions.add(BottomSheetSpinner.BottomSheetModel("$it ${getString(R.string.day_plural)}", it)) }
        binding = AccountBalanceBinding(
            findViewById<ConstraintLayout>(R.id.promotionCreationRoot),
            findViewById<TextView>(R.id.tvPromotionPlan),
            findViewById<TextView>(R.id.tvPromotionRegion),
            findViewById<TextView>(R.id.tvTrialDurationLabel),
            findViewById<TextView>(R.id.tvTrialDuration),
            findViewById<TextView>(R.id.tvDiscountPercentageLabel),
            findViewById<TextView>(R.id.tvDiscountPercentage),
            findViewById<AppCompatButton>(R.id.btnPromotionCreate)
        )
        findViewById<CustomToolbar>(R.id.promotionCreationToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, BackPressAction(this@SubscriptionPromotionCreationActivity))
            setCenterTitle(R.string.subscription_promotions)
        }
        val tvType = findViewById<TextView>(R.id.tvPromotionType)
        tvType.setOnClickListener {
            // indexOf(null) gives -1, so the picker opens with nothing selected until a type is
            // chosen.
            pick(promotionTypes.map { it.name }, promotionTypes.indexOf(selectedPromotionType), PromotionTypeListener(this))
        }
        // The plan and region listeners also receive the binding.
        binding.planName.setOnClickListener { pick(plans.map { it.title }, planIndex, PlanSelectionListener(this, binding)) }
        binding.regionName.setOnClickListener { pick(regions.map { it.title }, regionIndex, RegionSelectionListener(this, binding)) }
        binding.btnCreate.setOnClickListener { create() }
        // Runs once so that Create starts disabled.
        onPromotionOptionChanged()
    }

    private fun pick(titles: List<String>, selected: Int, listener: BottomSheetSpinner.OnItemSelectedListener) {
        // Every picker uses the same title; selected may be -1.
        BottomSheetSpinner.newInstance(getString(R.string.talent_select_title), titles, selected, listener)
            .show(supportFragmentManager)
    }

    /** A new promotion type starts its own picks over. */
    fun refreshPromotionForm() {
        // Plan and region are kept; only the picks tied to the old type are cleared.
        trialIndex = -1
        discountIndex = -1
        onPromotionOptionChanged()
    }

    /** Create is possible once every pick the type needs is made. */
    fun onPromotionOptionChanged() {
        val typeReady = when (selectedPromotionType) {
            // A TRIAL promotion needs a trial pick and DISCOUNT needs a discount pick; no type, or
            // any other type, never enables Create.
            SubscriptionPromotionType.TRIAL -> trialDurations.getOrNull(trialIndex) != null
            SubscriptionPromotionType.DISCOUNT -> discountPercentages.getOrNull(discountIndex) != null
            else -> false
        }
        // Example: type DISCOUNT with planIndex 1, regionIndex 0 and a valid discountIndex enables
        // Create; any needed index still at -1 disables it.
        if (typeReady && plans.getOrNull(planIndex) != null && regions.getOrNull(regionIndex) != null) binding.btnCreate.enable()
        else binding.btnCreate.disable()
    }

    private fun create() {
        // Checked again here, so a tap without the needed picks does nothing.
        val type = selectedPromotionType ?: return
        val limit = plans.getOrNull(planIndex)?.value ?: return
        val duration = regions.getOrNull(regionIndex)?.value ?: return
        // Trial and discount stay nullable: whichever has no pick is sent as null.
        val trial = trialDurations.getOrNull(trialIndex)?.value
        val discount = discountPercentages.getOrNull(discountIndex)?.value
        // Arguments go in the order type ordinal, trial, discount, offer limit, campaign days;
        // with planIndex 1 and regionIndex 0 the limit is 50 and the duration 7.
        liveData<Result<*>> { createPromotionCoroutine(viewModel, type.ordinal, trial, discount, limit, duration) }
            .observe(this, ResultObserver(this))
    }
}
