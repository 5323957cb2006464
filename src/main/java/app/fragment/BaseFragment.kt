package app.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import io.agora.rtc.R
import sg.galreno.lib.core.activity.BaseActivity

abstract class BaseFragment : Fragment {
    lateinit var baseActivity: BaseActivity

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    fun finishActivity() {
        baseActivity.dismissDialog()
    }

    /**
     * Fails fast unless the host is a BaseActivity. This sets baseActivity before any helper below
     * can use it. Calling those helpers before onAttach hits an unset lateinit and throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            baseActivity = context
        } else {
            throw IllegalArgumentException("the host activity must be BaseActivity or it's derived class")
        }
    }

    fun showDefaultPopup(requestProfessionalCategory: Boolean = false) {
        baseActivity.showDialog()
    }

    fun showPopup2Options(
        title: String = getString(R.string.app_name),
        message: String?,
        confirmLabel: String = getString(com.knockknock.live.R.string.bls_btn_label_ok),
        cancelLabel: String = getString(com.knockknock.live.R.string.bls_btn_label_cancel),
        confirmCallback: (() -> Unit)?,
        cancelCallback: (() -> Unit)?
    ) {
        (context as BaseActivity).showPopup2Options3(title, message, confirmLabel, cancelLabel, confirmCallback ?: {}, null)
    }
}
