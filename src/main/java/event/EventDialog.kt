/*
 * Shows a full-screen, transparent, dimmed dialog listing the user's clubs. onCreateDialog styles
 * the window, onCreateView inflates the layout, and onViewCreated attaches the adapter and
 * observes the view model's club list through a ResultObserver. Taps on a banner come back through
 * onClubSelected, which passes an eligible club to clubSelectedCallback and closes the dialog.
 */
package event

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.callback.SeekListener
import app.gift.holder.DispatchClickListener
import com.knockknock.live.R
import app.ui.binding.AchievementBoardBinding
import app.statements.ResultObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.streaming.model.ClubModel
import toast.ToastUtils
import app.login2.ItemDecorations
import util.DimensionUtils

class EventDialog : DialogFragment(), SeekListener, EventViewHolder.ClubSelectListener {
    companion object {
        /** Read by the Java observers and listeners of this screen; 0. */
        const val DEFAULT_VALUE = 0
    }


    /**
     * Resolved through Koin on first access, which is in onViewCreated.
     */
    private val viewModel: EventViewModel by viewModel()

    /**
     * Built empty when the fragment is constructed; this dialog is the listener, so banner
     * selections reach onClubSelected.
     */
    val adapter = EventAdapter(
        items = ArrayList(),
        lifecycleOwner = lifecycleScope,
        listener = this
    )

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var binding: AchievementBoardBinding

    /**
     * When left null, selecting an eligible club only dismisses the dialog.
     */
    var clubSelectedCallback: ((ClubModel) -> Unit)? = null

    override fun onClubSelected(model: ClubModel) {
        // An ineligible club leaves the dialog open and shows a toast instead.
        if (!model.isEligible) {
            val message = getString(R.string.event_message_eligible)
            ToastUtils.showToast(this, message, 0)
            return
        }

        // The callback runs before dismiss is called.
        clubSelectedCallback?.invoke(model)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                // A transparent background lets the layout draw its own shape over the dimmed
                // screen behind it.
                setBackgroundDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            requireContext(),
                            android.R.color.transparent
                        )
                    )
                )
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                attributes.windowAnimations = R.style.DialogZoomAnimation
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment attaches the returned root.
        binding = AchievementBoardBinding.bind(inflater.inflate(R.layout.dialog_event, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            layout.setOnClickListener(DispatchClickListener(this@EventDialog))
            rcvEvent.apply {
                adapter = this@EventDialog.adapter
                addItemDecoration(
                    ItemDecorations.SpacingDecoration(
                        DimensionUtils.dp(12),
                        false
                    )
                )
                setOnLoadMoreListener(this@EventDialog)
            }
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
            viewModel.requestUserEventList().observe(viewLifecycleOwner, ResultObserver(this@EventDialog))
        }
    }

    override fun onSeek(position: Int) {
    }

}
