/*
 * Shows a dimmed poke-all popup that closes itself after three seconds. onCreateView inflates the
 * layout and checks each required child by hand before building an AchievementBoardBinding.
 * onViewCreated then wires the OK and close buttons to PokeAllClickListener with codes 0 and 1 and
 * starts the timer.
 */
package poke

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.dialog.ImmersiveDialogFragment
import app.ui.binding.AchievementBoardBinding
import com.knockknock.live.R
import com.knockknock.live.R.id as ViewId
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PokeAllDialogFragment : ImmersiveDialogFragment() {
    override fun getLayoutId() = R.layout.bls_dialog_pokeall_popup
    override fun shouldDim() = true
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses in onViewCreated rely on that
     * order.
     */
    var binding: AchievementBoardBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bls_dialog_pokeall_popup, container, false)
        // missingId is moved forward before each lookup so the exception names the first absent
        // child.
        var missingId = ViewId.btnClose
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, ViewId.btnClose)
        if (closeButton != null) {
            missingId = ViewId.btnOk
            val okButton = ViewBindings.findChildViewById<TextView>(view, ViewId.btnOk)
            if (okButton != null) {
                missingId = ViewId.ivPokeAll
                val pokeAllImage = ViewBindings.findChildViewById<ImageView>(view, ViewId.ivPokeAll)
                if (pokeAllImage != null) {
                    missingId = ViewId.txtMessage
                    val messageText = ViewBindings.findChildViewById<TextView>(view, ViewId.txtMessage)
                    if (messageText != null) {
                        missingId = ViewId.viewContainer
                        val containerCard = ViewBindings.findChildViewById<CardView>(view, ViewId.viewContainer)
                        if (containerCard != null) {
                            binding = AchievementBoardBinding(
                                view as ConstraintLayout, closeButton, okButton, pokeAllImage, messageText, containerCard
                            )
                            // Reached only when all five children exist.
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // Thrown when any lookup failed, naming the view held in missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.btnOk.setOnClickListener(PokeAllClickListener(this@PokeAllDialogFragment, 0))
        binding!!.btnClose.setOnClickListener(PokeAllClickListener(this@PokeAllDialogFragment, 1))
        // Runs in the fragment's lifecycleScope, so the timer is cancelled if the fragment is
        // destroyed first; dismissAllowingStateLoss avoids a throw when state is already saved.
        lifecycleScope.launch {
            delay(3000)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
