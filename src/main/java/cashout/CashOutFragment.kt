package cashout

import app.fragment.BaseFragment
import com.knockknock.live.R

/**
 * Fragment cho tính năng Rút tiền.
 */
class CashOutFragment : BaseFragment(R.layout.fragment_cash_out) {

}
