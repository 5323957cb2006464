/*
 * Ties a fragment to a host that must be a BaseActivity and passes dialog showing and dismissal on
 * to that host. onAttach stores the host in baseActivity, so the popup helpers work only after
 * attachment. showPopup2Options fills in the app name and stock OK/Cancel strings for a title or
 * label that is left out. The companion applies the same fallbacks for callers that pass a bit
 * mask instead of leaving arguments out.
 */
package app.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import io.agora.rtc.R
import sg.galreno.lib.core.activity.BaseActivity

abstract class BaseFragment : Fragment {
    /**
     * Set only in onAttach. Reading it before the first attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseActivity: BaseActivity

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Calls the host's dismissDialog, exactly as dismissDefaultPopup does.
     */
    fun finishActivity() {
        baseActivity.dismissDialog()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            baseActivity = context
        } else {
            // Rejecting any other host here makes the failure show up at attach time rather than
            // at the first popup call.
            throw IllegalArgumentException("the host activity must be BaseActivity or it's derived class")
        }
    }

    fun showDefaultPopup(requestProfessionalCategory: Boolean = false) {
        baseActivity.showDialog()
    }

    fun dismissDefaultPopup() {
        baseActivity.dismissDialog()
    }

    /**
     * Reaches the host through context rather than baseActivity. A null confirmCallback becomes a
     * no-op lambda, while cancelCallback is passed on as given.
     */
    fun showPopup2Options(
        title: String = getString(R.string.app_name),
        message: String?,
        confirmLabel: String = getString(com.knockknock.live.R.string.bls_btn_label_ok),
        cancelLabel: String = getString(com.knockknock.live.R.string.bls_btn_label_cancel),
        confirmCallback: (() -> Unit)?,
        cancelCallback: (() -> Unit)?
    ) {
        (context as BaseActivity).showPopup2Options3(title, message, confirmLabel, cancelLabel, confirmCallback ?: {}, cancelCallback)
    }

    companion object {
        // The forms Java callers use: each set bit of mask takes that parameter's default. The receiver is typed Any
        // so that these differ from Kotlin's own (synthetic, so not callable from Java) default-argument methods.
        @JvmStatic @JvmName("showDefaultPopup\$default")
        fun showDefaultPopup(target: Any, requestProfessionalCategory: Boolean, mask: Int, marker: Any?) =
            (target as BaseFragment).showDefaultPopup(mask and 1 == 0 && requestProfessionalCategory)

        /**
         * Bit 1 covers title, 4 covers confirmLabel and 8 covers cancelLabel. A null title or
         * label also takes the stock string. Example: mask 8 with title "Quit?" keeps that title
         * and the given confirmLabel but shows the stock Cancel text.
         */
        @JvmStatic @JvmName("showPopup2Options\$default")
        fun showPopup2Options(target: Any, title: String?, message: String?, confirmLabel: String?, cancelLabel: String?, confirmCallback: (() -> Unit)?, cancelCallback: (() -> Unit)?, mask: Int, marker: Any?) =
            (target as BaseFragment).let { fragment -> fragment.showPopup2Options(if (mask and 1 != 0 || title == null) fragment.getString(R.string.app_name) else title, message,
                if (mask and 4 != 0 || confirmLabel == null) fragment.getString(com.knockknock.live.R.string.bls_btn_label_ok) else confirmLabel,
                if (mask and 8 != 0 || cancelLabel == null) fragment.getString(com.knockknock.live.R.string.bls_btn_label_cancel) else cancelLabel,
                confirmCallback, cancelCallback) }
    }
}
