package sg.galreno.klive.screen.analytics.balance

import analytics.balance.AccountBalanceViewModel
import analytics.balance.BackPressedAction
import analytics.balance.BalanceObserver
import analytics.balance.BalanceTextWatcher
import analytics.balance.GetAccountBalanceCoroutine
import analytics.balance.RequestWithdrawalCoroutine
import android.os.Bundle
import app.result.Result
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.liveData
import app.ui.binding.AccountBalanceBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.analytics.AccountBalance

/**
 * The earnings balance and its payout request: an amount from the minimum payout up to the
 * balance can be asked for once.
 */
class AccountBalanceActivity : BaseDrMaviActivity() {

    @JvmField var binding: AccountBalanceBinding? = null
    @JvmField var accountBalance: AccountBalance? = null
    val viewModel: AccountBalanceViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_balance)
        findViewById<CustomToolbar>(R.id.balanceToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back, BackPressedAction(this@AccountBalanceActivity))
            setCenterTitle(R.string.account_balance_title)
        }
        val binding = AccountBalanceBinding(
            findViewById<ConstraintLayout>(R.id.balanceRoot), findViewById<AppCompatButton>(R.id.btnRequestWithdrawal),
            findViewById<EditText>(R.id.etAmount), findViewById<TextView>(R.id.tvBalance),
            findViewById<TextView>(R.id.tvMinimumPayoutRequest), findViewById<TextView>(R.id.tvPayoutRequestDescription)
        )
        this.binding = binding
        binding.etAmount.addTextChangedListener(BalanceTextWatcher(this))
        binding.btnRequestWithdrawal.setOnClickListener {
            val amount = binding.etAmount.text.toString().toIntOrNull() ?: return@setOnClickListener
            val payout = liveData { RequestWithdrawalCoroutine(amount, viewModel)(this) }
            payout.observe(this, BalanceObserver(this, 1))
            // The balance shown is then the one the payout left.
            payout.observe(this) { if (it is Result.Success<*>) loadBalance() }
        }
        updateViews()
        loadBalance()
    }

    private fun loadBalance() = liveData { GetAccountBalanceCoroutine(viewModel)(this) }.observe(this, BalanceObserver(this, 0))

    fun updateViews() = validateInput()

    /** The request is possible for a whole amount between the minimum payout and the balance. */
    fun validateInput() {
        val binding = binding ?: return
        val amount = binding.etAmount.text.toString().toIntOrNull()
        val balance = accountBalance
        (binding.btnRequestWithdrawal as Button).isEnabled = amount != null && balance != null &&
            amount >= (balance.minimumPayoutRequestAmount ?: 0) && amount <= (balance.balance ?: 0.0)
    }

    companion object {
        const val COMPANION = 0
    }
}
