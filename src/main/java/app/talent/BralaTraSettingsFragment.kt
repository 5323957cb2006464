/*
 * Shows a talent's agency settings form and decides whether it can be edited, based on the
 * verification flag and status passed in through newInstance. onCreate reads those arguments and
 * onCreateView builds LiveControlsBinding from the inflated layout. onViewCreated then loads
 * config, locks the form or leaves it alone, and wires every click. The four option lists and
 * their indices are shared with the select listeners, which write the chosen index back and show
 * the chosen option's name.
 */
package app.talent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.fragment.BaseFragment
import app.login2.disable
import app.login2.gone
import app.login2.visible
import app.bralatra2.BralaTraConfigLoader
import app.bralatra2.BralaTraViewModel
import app.ui.binding.LiveControlsBinding
import app.util.dp
import com.knockknock.live.R
import com.knockknock.live.R.id as ViewId
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.liveData
import org.koin.androidx.viewmodel.ext.android.getViewModel
import sg.galreno.lib.streaming.model.talent.BralaTraModel
import sg.galreno.lib.streaming.model.talent.BralaTraStatus
import sg.galreno.lib.streaming.model.talent.TalentConfigModel

class BralaTraSettingsFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0

        private const val ARG_IS_VERIFIED = "ARG_IS_VERIFIED"
        private const val ARG_TALENT_AGENCY_STATUS = "ARG_TALENT_AGENCY_STATUS"

        /**
         * Packs both values into the arguments Bundle; a null status is stored as is and reads
         * back as null.
         */
        @JvmStatic
        fun newInstance(
            isVerified: Boolean,
            bralaTraStatus: BralaTraStatus?
        ): BralaTraSettingsFragment {
            val fragment = BralaTraSettingsFragment()
            val args = Bundle().apply {
                putBoolean(ARG_IS_VERIFIED, isVerified)
                putSerializable(ARG_TALENT_AGENCY_STATUS, bralaTraStatus)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only in onCreateView, so every method that uses it, lockFormFields included, must run
     * after that.
     */
    lateinit var binding: LiveControlsBinding

    var isVerified = false
    var agencyStatus: BralaTraStatus? = null
    var agencyModel: BralaTraModel? = null

    /**
     * Resolved through Koin on first access only, with no locking, so it must be used from the
     * main thread.
     */
    val viewModel: BralaTraViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, BralaTraViewModel::class, null)
    }

    /**
     * Choices for each selector; the matching listener looks names up here with getOrNull, so an
     * empty list or a bad position shows no text instead of throwing.
     */
    var liveStreamOptions: List<TalentConfigModel> = emptyList()
    var subscriptionOptions: List<TalentConfigModel> = emptyList()
    var nordeNixOptions: List<TalentConfigModel> = emptyList()
    var tippingOptions: List<TalentConfigModel> = emptyList()

    /**
     * -1 means nothing is chosen; it never equals a valid position, so the first pick in each
     * selector is always applied.
     */
    var liveStreamIndex = -1
    var subscriptionIndex = -1
    var nordeNixIndex = -1
    var tippingIndex = -1

    // Disables and dims the form, hiding the editable fields
    fun lockFormFields() {
        // Only direct children of layoutContent are disabled; the alpha of 0.2 dims the whole
        // subtree.
        val root = binding.layoutContent
        for (i in 0 until root.childCount) {
            root.getChildAt(i)?.disable()
        }
        root.alpha = 0.2f

        binding.btnSave.gone()
        binding.tvLabelName.gone()
        binding.edtName.gone()
        binding.tvLabelSubscription.gone()
        binding.tvSubscription.gone()
        binding.tvLabelTipping.gone()
        binding.tvTipping.gone()
        binding.tvLabelNordeNix.gone()
        binding.tvNordeNix.gone()
        binding.tvLabelLiveStream.gone()
        binding.tvLiveStream.gone()
        binding.divider.gone()
        // With the divider and the fields above it gone, tvPending gets a fixed 8dp top margin;
        // reassigning layoutParams requests a new layout.
        binding.tvPending.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 8.dp
            layoutParams = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? yields null when the status key is missing or holds another type; a verified user
        // with a null status is then treated as neither approved nor pending.
        arguments?.let {
            isVerified = it.getBoolean(ARG_IS_VERIFIED)
            agencyStatus =
                it.getSerializable(ARG_TALENT_AGENCY_STATUS) as? BralaTraStatus
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_talent_agency, viewGroup, false)

        // Looks up a child view and fails with its resource name when it is missing
        fun <T : View> required(id: Int): T {
            val found: View? = ViewBindings.findChildViewById(view, id)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )
        }

        // The layout root must be a LinearLayout or this cast throws; the arguments are
        // positional, so their order must match LiveControlsBinding's constructor.
        with(view as LinearLayout) {
            binding = LiveControlsBinding(
                view,
                required(ViewId.btnSave),
                required(ViewId.divider),
                required(ViewId.edtId),
                required(ViewId.edtName),
                required(ViewId.imgCopyId),
                required(ViewId.layoutContent),
                required(ViewId.spFee),
                required(ViewId.tvFee),
                required(ViewId.tvLabelFee),
                required(ViewId.tvLabelId),
                required(ViewId.tvLabelLiveStream),
                required(ViewId.tvLabelName),
                required(ViewId.tvLabelNordeNix),
                required(ViewId.tvLabelSubscription),
                required(ViewId.tvLabelTipping),
                required(ViewId.tvLiveStream),
                required(ViewId.tvNordeNix),
                required(ViewId.tvPending),
                required(ViewId.tvProcessing),
                required(ViewId.tvSetting),
                required(ViewId.tvSubscription),
                required(ViewId.tvTipping),
                required(ViewId.tvUpdateDate),
                required(ViewId.tvVerify),
                required(ViewId.tvView),
            )
            // Returns the inflated root, which is also the binding's root view.
            return this
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Verified and APPROVED loads config and fixes only the ID and name fields; verified and
        // PENDING shows tvProcessing and locks the form; unverified shows tvVerify and locks; any
        // other status, null included, leaves the form as inflated.
        if (isVerified) {
            when (agencyStatus) {
                BralaTraStatus.APPROVED -> {
                    // The liveData block starts once the observer below makes it active, and that
                    // observer is removed when the view is destroyed.
                    val coroutinesResult = liveData { BralaTraConfigLoader(viewModel) }
                    coroutinesResult.observe(viewLifecycleOwner, BralaTraObserver(this, 0))
                    binding.edtId.disable()
                    binding.edtName.disable()
                }
                BralaTraStatus.PENDING -> {
                    binding.tvProcessing.visible()
                    lockFormFields()
                }
                else -> {}
            }
        } else {
            binding.tvVerify.visible()
            lockFormFields()
        }

        // Listeners are attached in every state, even to views that lockFormFields hid; each
        // TalentClickListener gets the fragment and a distinct code from 0 to 7.
        binding.tvVerify.setOnClickListener(TalentClickListener(this, 0))
        // imgCopyId is the only view that uses ClickDispatcher, which also receives the binding.
        binding.imgCopyId.setOnClickListener(ClickDispatcher(binding, this))
        binding.tvSubscription.setOnClickListener(TalentClickListener(this, 1))
        binding.tvLiveStream.setOnClickListener(TalentClickListener(this, 2))
        binding.tvNordeNix.setOnClickListener(TalentClickListener(this, 3))
        binding.tvTipping.setOnClickListener(TalentClickListener(this, 4))
        binding.tvView.setOnClickListener(TalentClickListener(this, 5))
        binding.tvPending.setOnClickListener(TalentClickListener(this, 6))
        binding.btnSave.setOnClickListener(TalentClickListener(this, 7))
    }
}
