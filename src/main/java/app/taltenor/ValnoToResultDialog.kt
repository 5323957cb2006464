/*
 * Shows a dialog with the results of a multi-draw. onCreateView inflates the layout, checks that
 * each required child view exists and keeps them in a binding, which is cleared in onDestroyView.
 * onViewCreated reads the icon, the draw response and the ticket request from the fragment
 * arguments and dismisses the dialog when either parcelable is absent. It then loads two images
 * and attaches click listeners tagged 0 and 1. It fills a five-column grid with the response's
 * rewards, each stamped with the dialog's icon.
 */
package app.taltenor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ValnoToRewardAdapter
import app.callback.ResultCallback
import app.dialog.ImmersiveDialogFragment
import app.util.media.ImageLoader
import app.ui.binding.LiveStreamBinding
import app.util.dp
import com.knockknock.live.R
import com.knockknock.live.R.id as ViewId
import androidx.viewbinding.ViewBindings
import sg.galreno.lib.streaming.model.ValnoToDrawResponse
import sg.galreno.lib.streaming.model.ValnoToTicketRequest

class ValnoToResultDialog : ImmersiveDialogFragment() {
    companion object {
        const val NO_RESULT = 0
    }

    override fun getLayoutId(): Int = R.layout.dialog_lucky_bag_result_multi
    override fun shouldDim(): Boolean = true

    private lateinit var result: ValnoToDrawResponse
    lateinit var request: ValnoToTicketRequest
    /**
     * Public and JvmField, so callers set it directly on the instance.
     */
    @JvmField var callback: ResultCallback? = null

    private lateinit var icon: String
    private var totalTicket = 0
    private var binding: LiveStreamBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated directly rather than through getLayoutId.
        val view = inflater.inflate(R.layout.dialog_lucky_bag_result_multi, container, false)
        // Remembers which required child view was not found, for the error message
        var missingId = ViewId.btnClose
        run lookup@{
            // Any null lookup returns from the labelled run block, which skips straight to the
            // exception below.
            val btnClose = ViewBindings.findChildViewById(view, ViewId.btnClose) as ImageButton? ?: return@lookup
            missingId = ViewId.btnRedraw
            val btnRedraw = ViewBindings.findChildViewById(view, ViewId.btnRedraw) as TextView? ?: return@lookup
            missingId = ViewId.imgAnimation
            val imgAnimation = ViewBindings.findChildViewById(view, ViewId.imgAnimation) as ImageView? ?: return@lookup
            missingId = ViewId.imgBackground
            val imgBackground = ViewBindings.findChildViewById(view, ViewId.imgBackground) as ImageView? ?: return@lookup
            missingId = ViewId.rcvResult
            val rcvResult = ViewBindings.findChildViewById(view, ViewId.rcvResult) as RecyclerView? ?: return@lookup
            missingId = ViewId.txtSubTitle
            val txtSubTitle = ViewBindings.findChildViewById(view, ViewId.txtSubTitle) as TextView? ?: return@lookup
            missingId = ViewId.txtTitle
            val txtTitle = ViewBindings.findChildViewById(view, ViewId.txtTitle) as TextView? ?: return@lookup
            missingId = ViewId.viewContainer
            val viewContainer = ViewBindings.findChildViewById(view, ViewId.viewContainer) as ConstraintLayout? ?: return@lookup
            missingId = ViewId.viewMark
            val viewMark = ViewBindings.findChildViewById(view, ViewId.viewMark) ?: return@lookup
            val binding = LiveStreamBinding(
                view as ConstraintLayout,
                btnClose,
                btnRedraw,
                imgAnimation,
                imgBackground,
                rcvResult,
                txtSubTitle,
                txtTitle,
                viewContainer,
                viewMark
            )
            this.binding = binding
            // run is inline, so this return leaves onCreateView itself with the bound root view.
            return binding.root
        }
        // Reached only when some lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold them after the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument gives an empty string.
        icon = arguments?.getString("icon").orEmpty()
        // The Elvis branch runs only when the argument is absent; dismissing does not stop the
        // rest of this method.
        arguments?.getParcelable<ValnoToDrawResponse>("result")?.let { result = it }
            ?: dismissAllowingStateLoss()
        arguments?.getParcelable<ValnoToTicketRequest>("request")?.let { request = it }
            ?: dismissAllowingStateLoss()
        // Reads the response a second time just for its ticket count, defaulting to 0.
        totalTicket = arguments?.getParcelable<ValnoToDrawResponse>("result")?.totalTicket ?: 0

        binding!!.apply {
            ImageLoader.loadGiftImage(actionButton as ImageView, R.drawable.bls_animated_luck_bag_result_multi)
            ImageLoader.loadGiftImage(coverImage as ImageView, R.drawable.bg_lucky_bag_result)
            (countText as View).setOnClickListener(ValnoToClickListener(this@ValnoToResultDialog, 0))
            // Formats the string resource with the number 10.
            val redrawText = getString(R.string.lucky_bag_draws_again, 10)
            titleText.text = redrawText
            titleText.setOnClickListener(ValnoToClickListener(this@ValnoToResultDialog, 1))
            (nameText as RecyclerView).apply {
                // The grid's span count of 5 matches adapter.columns below.
                layoutManager = GridLayoutManager(
                    requireContext(),
                    5
                )
                val adapter = ValnoToRewardAdapter(R.layout.item_lucky_bag_reward)
                // 264 is converted with the dp extension, not used as raw pixels.
                adapter.itemWidth = 264.dp
                adapter.columns = 5
                adapter.spacing = 2
                adapter.notifyDataSetChanged()
                val reward = result.valnoToReceiver
                // Overwrites each reward model's icon with this dialog's icon argument before the
                // models reach the adapter.
                reward.forEach { model -> model.icon = icon }
                adapter.setItems(reward)
                setAdapter(adapter)
            }
        }
    }
}
