/*
 * Asks the buyer of a purchased deal to accept terms and privacy before the purchase callback
 * runs. When the view is created, the view model is asked whether consent is already recorded for
 * the order, and if so the postedTimeText checkbox is ticked. The checkbox turns the avatarImage
 * submit button on and off. Submitting records consent for the order, then dismisses and calls
 * back, while optionsButton calls back at once without recording anything.
 */
package app.telvotra.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.knockknock.live.R
import app.ui.binding.LiveRoomBinding2
import app.dialog.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.widget.CheckBox
import app.purchase.PurchaseListener
import app.result.Result
import sg.galreno.lib.streaming.model.TelvoTraPurchasedProductModel

class TermsPrivacyDialog(
    @JvmField val product: TelvoTraPurchasedProductModel, @JvmField val callback: PurchaseListener
) : BaseDialogFragment() {

    /** For the fragment manager, which re-creates a shown dialog with no arguments after a restore. */
    constructor() : this(TelvoTraPurchasedProductModel(), object : PurchaseListener {
        // Does nothing, so a re-created instance can never report a purchase.
        override fun onPurchased(product: TelvoTraPurchasedProductModel) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance has lost its deal and callback, so it is dismissed instead of being shown again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Each call to checkTelvoTraPDPA or updateTelvoTraPDPA returns a new LiveData that starts its own
     * request.
     */
    val viewModel: PrivacyDialogViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that span throws.
     */
    private var _binding: LiveRoomBinding2? = null
    val binding: LiveRoomBinding2
        get() = _binding!!

    override fun getLayoutId(): Int = R.layout.bls_telvotra_termcondition_and_privacy_dialog

    override fun shouldDim(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = LiveRoomBinding2.inflateTermsPrivacy(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on the root that no clickable child takes closes the dialog without calling back.
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }

        (binding.optionsButton as View).setOnClickListener {
            // This path records no consent; the callback runs before dismissing.
            callback.onPurchased(product)
            dismiss()
        }

        (binding.postedTimeText as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                (binding.avatarImage as View).isEnabled = true
                (binding.avatarImage as View).backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.colorButtonPink
                )

            } else {
                (binding.avatarImage as View).isEnabled = false
                (binding.avatarImage as View).backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.colorButtonDisable
                )
            }
        }

        (binding.avatarImage as View).setOnClickListener {
            // Each tap starts its own update request and observer.
            viewModel.updateTelvoTraPDPA(product.orderNumber)
                .observe(viewLifecycleOwner) {
                    // Error takes the same path as Success, so a failed update still dismisses and
                    // calls back; any other Result is ignored.
                    when (it) {
                        is Result.Success<*>, is Result.Error -> {
                            setSubmitEnabled(true)
                            dismiss()
                            callback.onPurchased(product)
                        }

                        else -> {}
                    }
                }

        }

        // Only a Success whose data is exactly true ticks the box, and any other Success unticks
        // it; an Error leaves it alone. A change in the box fires its listener, which sets the
        // submit button to match.
        viewModel.checkTelvoTraPDPA(product.orderNumber).observe(viewLifecycleOwner) { result ->
            if (result is Result.Success<*>) {
                (binding.postedTimeText as CheckBox).isChecked = result.data == true
            }
        }
    }

    /**
     * Enabled means the pink tint and taps accepted; disabled means the disabled tint and no taps.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        if (enabled) {
            (binding.avatarImage as View).isEnabled = true
            (binding.avatarImage as View).backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.colorButtonPink)
        } else {
            (binding.avatarImage as View).isEnabled = false
            (binding.avatarImage as View).backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.colorButtonDisable)
        }
    }

    /**
     * The class name serves as the tag.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        super.show(
            fragmentManager, TermsPrivacyDialog::class.java.name
        )
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
