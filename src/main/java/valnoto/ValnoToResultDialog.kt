/*
 * Shows the result of a draw in a dialog and lets the user close it or draw again. onCreateView
 * inflates the layout, looks up each required child view, and wraps them in a HostFollowBinding.
 * onViewCreated then reads the draw response and the ticket request from the arguments, picks the
 * success or failure presentation, and wires the close and redraw clicks. The binding exists only
 * from onCreateView until onDestroyView, and drawPresenter must be assigned before the redraw
 * click fires.
 */
package valnoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.HostFollowBinding
import com.knockknock.live.R
import app.dialog.ImmersiveDialogFragment
import app.login2.gone
import app.login2.visible
import app.util.media.ImageLoader
import presenter.LuckyBagPresenter
import sg.galreno.lib.core.view.CompoundDrawableTextView
import sg.galreno.lib.streaming.model.ValnoToDrawResponse
import sg.galreno.lib.streaming.model.ValnoToModel
import sg.galreno.lib.streaming.model.ValnoToTicketRequest

class ValnoToResultDialog : ImmersiveDialogFragment() {

    private var iconUrl: String? = null
    private var ticketCount: Int = 0
    private var ticketRequest: ValnoToTicketRequest? = null
    /**
     * Null when no receiver won anything; it decides both the presentation shown and the amount
     * sent on redraw.
     */
    private var winnerModel: ValnoToModel? = null

    /**
     * Must be assigned by the caller before the redraw click, or reading it throws.
     */
    lateinit var drawPresenter: LuckyBagPresenter

    override fun getLayoutId(): Int = R.layout.dialog_lucky_bag_result_single
    override fun shouldDim(): Boolean = true

    private var _binding: HostFollowBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container; the root is later cast to ConstraintLayout,
        // so the layout's root must be one.
        val view = inflater.inflate(R.layout.dialog_lucky_bag_result_single, container, false)

        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnClose)
            ?: missingView(R.id.btnClose)
        val btnRedraw = ViewBindings.findChildViewById<TextView>(view, R.id.btnRedraw)
            ?: missingView(R.id.btnRedraw)
        val imgAnimation = ViewBindings.findChildViewById<ImageView>(view, R.id.imgAnimation)
            ?: missingView(R.id.imgAnimation)
        val imgBackground = ViewBindings.findChildViewById<ImageView>(view, R.id.imgBackground)
            ?: missingView(R.id.imgBackground)
        val txtDiamond = ViewBindings.findChildViewById<CompoundDrawableTextView>(view, R.id.txtDiamond)
            ?: missingView(R.id.txtDiamond)
        val txtSubTitle = ViewBindings.findChildViewById<TextView>(view, R.id.txtSubTitle)
            ?: missingView(R.id.txtSubTitle)
        val txtTitle = ViewBindings.findChildViewById<TextView>(view, R.id.txtTitle)
            ?: missingView(R.id.txtTitle)
        val viewContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewContainer)
            ?: missingView(R.id.viewContainer)
        val viewDiamond = ViewBindings.findChildViewById<FrameLayout>(view, R.id.viewDiamond)
            ?: missingView(R.id.viewDiamond)
        val viewMark = ViewBindings.findChildViewById<View>(view, R.id.viewMark)
            ?: missingView(R.id.viewMark)

        // Views are passed by position, so their order must match the binding constructor's
        // parameters.
        _binding = HostFollowBinding(
            view as ConstraintLayout, btnClose, btnRedraw, imgAnimation, imgBackground,
            txtDiamond, txtSubTitle, txtTitle, viewContainer, viewDiamond, viewMark
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconUrl = arguments?.getString("icon") ?: ""
        // Picks the first receiver with receiverBean above zero; for receivers with 0 and 5, the
        // one with 5 is taken, and all zeros give null.
        winnerModel = arguments?.getParcelable<ValnoToDrawResponse>("result")?.valnoToReceiver?.firstOrNull {
            it.receiverBean > 0
        }
        // A missing response gives 0, which becomes the redraw amount when there is no winner.
        ticketCount = arguments?.getParcelable<ValnoToDrawResponse>("result")?.totalTicket ?: 0
        // null.also runs the dismissal and still yields null, so a missing request closes the
        // dialog and leaves ticketRequest null while the rest of this method continues.
        ticketRequest = arguments?.getParcelable<ValnoToTicketRequest>("request") ?: null.also {
            dismissAllowingStateLoss()
        }

        with(binding) {
            ImageLoader.loadGiftImage(followIcon as ImageView, R.drawable.bg_lucky_bag_result)

            // A winner gets the success title, subtitle and animation, plus a visible frame
            // showing its receiverBean count; otherwise the failure texts and animation are set
            // and that frame is hidden.
            winnerModel?.let { model ->
                (viewsText as TextView).text = getString(R.string.lucky_bag_draw_success_title)
                (likesText as TextView).text = getString(R.string.lucky_bag_draw_success_sub_title)
                ImageLoader.loadGiftImage(fakeFollowButton as ImageView, R.drawable.bls_animated_luck_bag_result_success)
                (viewIcon as FrameLayout).visible()
                (likeIcon as CompoundDrawableTextView).text = model.receiverBean.toString()
            } ?: run {
                (viewsText as TextView).text = getString(R.string.lucky_bag_draw_failed_title)
                (likesText as TextView).text = getString(R.string.lucky_bag_draw_failed_sub_title)
                ImageLoader.loadGiftImage(fakeFollowButton as ImageView, R.drawable.bls_animated_luck_bag_result_failed)
                (viewIcon as FrameLayout).gone()
            }

            (avatarImage as ImageButton).setOnClickListener { dismissAllowingStateLoss() }

            // The redraw is only sent when a request was supplied, but the dialog is dismissed
            // either way.
            displayNameText.setOnClickListener {
                ticketRequest?.let {
                    // The amount is 1 after a win; with no winner it is the response's
                    // totalTicket, for example 3 tickets gives amount 3.
                    drawPresenter.reDrawValnoTo(it.copy(amount = winnerModel?.let { 1 } ?: ticketCount))
                }
                dismissAllowingStateLoss()
            }
            // The label is formatted with the fixed count 1, even when the redraw amount differs.
            displayNameText.text = getString(R.string.lucky_bag_draw_again, 1)
        }
    }

    companion object {
        private const val defaultIndex = 0

    }
}
