/*
 * Shows and edits the price of the creator's monthly package. onCreate loads the saved package
 * through SubscriptionMonthlyViewModel into SubscriptionResultObserver. updatePackage records that
 * package, moves priceOptionIcons to the matching option and shows the price. The price text and
 * the confirm button share SubscriptionButtonClickListener and are told apart by 0 and 1.
 */
package sg.galreno.klive.screen.subscription.monthly

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.subscription.ui.SubscriptionButtonClickListener
import app.subscription.ui.SubscriptionMonthlyViewModel
import app.subscription.ui.SubscriptionResultObserver
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.customview.BottomSheetIconOptionSpinner
import sg.galreno.lib.streaming.model.subscription.SubscriptionPackageModel

/**
 * The creator's monthly subscription package: its price is picked from [priceOptions] and
 * confirmed before it is saved.
 */
class SubscriptionMonthlyActivity : BaseDrMaviActivity() {

    val viewModel: SubscriptionMonthlyViewModel by viewModel()

    /**
     * Four prices, 50, 100, 200 and 500, each titled by its number, valued at it and shown with
     * the gem icon; priceOptionIcons stays 0, the 50 option, until updatePackage finds a match.
     */
    @JvmField var priceOptions: List<BottomSheetIconOptionSpinner.BottomSheetModel> =
        listOf(50, 100, 200, 500).map { BottomSheetIconOptionSpinner.BottomSheetModel("$it", it, R.drawable.bls_ic_gem) }

    /** The position of the picked price in [priceOptions]. */
    @JvmField var priceOptionIcons: Int = 0

    /**
     * Holds the last package passed to updatePackage; it is null when none is set.
     */
    private var subscriptionPackage: SubscriptionPackageModel? = null
    private lateinit var tvPrice: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_monthly)
        findViewById<CustomToolbar>(R.id.subscriptionMonthlyToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back) { onBackPressed() }
            setCenterTitle(R.string.subscription)
        }
        tvPrice = findViewById(R.id.tvSubscriptionPrice)
        tvPrice.setOnClickListener(SubscriptionButtonClickListener(this, 0))
        findViewById<View>(R.id.btnSubscriptionConfirm).setOnClickListener(SubscriptionButtonClickListener(this, 1))
        viewModel.getSubscriptionPackage().observe(this, SubscriptionResultObserver(this, 0))
    }

    /** Shows the saved package, or none when the creator has not set one (null). */
    fun updatePackage(model: SubscriptionPackageModel?) {
        subscriptionPackage = model
        // A null model, or a price not among the options, gives -1 and leaves priceOptionIcons
        // unchanged; a price of 200 sets it to 2.
        val index = priceOptions.indexOfFirst { it.value == model?.price }
        if (index >= 0) priceOptionIcons = index
        // Without a saved price, the prompt string is shown.
        tvPrice.text = model?.price?.toString() ?: getString(R.string.subscription_select_price)
    }
}
