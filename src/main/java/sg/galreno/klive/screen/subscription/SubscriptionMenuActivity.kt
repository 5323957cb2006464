package sg.galreno.klive.screen.subscription

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.observers.ResultObserver
import app.subscription.SubscriptionBackAction
import app.subscription.SubscriptionClickListener
import app.subscription.SubscriptionMenuViewModel
import app.ui.binding.StreamControlsBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * The creator's subscription menu: monthly package, promotions, bundles and subscribers. Until the
 * bank account is verified the verify button and its overlay cover the menu; a free package
 * disables promotions and bundles.
 */
class SubscriptionMenuActivity : BaseDrMaviActivity() {

    val viewModel: SubscriptionMenuViewModel by viewModel()

    lateinit var binding: StreamControlsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_menu)
        binding = StreamControlsBinding(
            findViewById<ConstraintLayout>(R.id.subscriptionMenuRoot),
            findViewById<FrameLayout>(R.id.btnSubscriptionMonthly),
            findViewById<FrameLayout>(R.id.btnSubscriptionSubscribers),
            findViewById<FrameLayout>(R.id.btnSubscriptionPromotions),
            findViewById<FrameLayout>(R.id.btnSubscriptionBundles),
            findViewById<CustomToolbar>(R.id.subscriptionMenuToolbar),
            findViewById<LinearLayout>(R.id.btnSubscriptionVerify),
            findViewById<View>(R.id.subscriptionMenuOverlay)
        )
        (binding.secondaryView as CustomToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, SubscriptionBackAction(this@SubscriptionMenuActivity))
            setCenterTitle(R.string.subscription)
        }
        binding.tertiaryView?.setOnClickListener(SubscriptionClickListener(this, 0))
        binding.primaryButton?.setOnClickListener(SubscriptionClickListener(this, 1))
        binding.subtitleView?.setOnClickListener(SubscriptionClickListener(this, 2))
        binding.footerView?.setOnClickListener(SubscriptionClickListener(this, 3))
        binding.titleView?.setOnClickListener { viewModel.navigator.openSubscribers(this) }
    }

    override fun onResume() {
        super.onResume()
        // The verification may have changed on the verify screen, so the status is read on each return.
        viewModel.getActiveStatus().observe(this, ResultObserver(this))
    }
}
