/*
 * Shows one privilege entry: onCreateView inflates the detail layout and wraps its four required
 * children in a ChatDialogBinding, then onViewCreated fills them from the PrivilegeModel stored in
 * the arguments under "vip_model". The binding exists from onCreateView until onDestroyView clears
 * it, and onViewCreated dereferences it, so it relies on that order.
 */
package vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.fragment.BaseFragment
import app.ui.binding.ChatDialogBinding
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import app.image.loadAvatar
import sg.galreno.lib.streaming.model.PrivilegeModel

class VipDetailFragment : BaseFragment() {

    var binding: ChatDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_vip_detail, container, false)
        // Id of the first required child that is missing, for the error message
        var missingId = R.id.vipBadge
        // Each missingId update comes before its lookup, so a failed lookup falls through to the
        // throw naming exactly that child.
        val vipBadge = ViewBindings.findChildViewById(rootView, R.id.vipBadge) as AppCompatImageView?
        if (vipBadge != null) {
            missingId = R.id.vipImage
            val vipImage = ViewBindings.findChildViewById(rootView, R.id.vipImage) as AppCompatImageView?
            if (vipImage != null) {
                missingId = R.id.vipLayout
                val vipLayout = ViewBindings.findChildViewById(rootView, R.id.vipLayout) as CardView?
                if (vipLayout != null) {
                    missingId = R.id.vipName
                    val vipName = ViewBindings.findChildViewById(rootView, R.id.vipName) as AppCompatTextView?
                    if (vipName != null) {
                        // Built only once all four children are found; the root must be a
                        // ConstraintLayout or the cast throws.
                        binding = ChatDialogBinding(rootView as ConstraintLayout, vipBadge, vipImage, vipLayout, vipName)
                        return binding!!.root
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no references to views that have been destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no "vip_model" entry, the views stay as inflated.
        arguments?.run {
            getParcelable<PrivilegeModel>("vip_model")
        }?.let { model ->
            binding!!.apply {
                (fourthView as AppCompatTextView).text = model.name
                (secondView as AppCompatImageView).loadAvatar(model.detailImage)
                (firstView as AppCompatImageView).loadAvatar(model.image, false)
            }
        }
    }

}
