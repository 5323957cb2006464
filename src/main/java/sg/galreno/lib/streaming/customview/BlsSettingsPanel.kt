/*
 * Inflates the external camera settings layout into this ConstraintLayout and binds its six
 * required children into a LiveRoomBinding2 at construction. If any of them is missing,
 * construction fails at once and the error names the first absent id. Once inflation finishes, a
 * click on the binding's optionsButton goes through a DispatchClickListener built with this panel.
 * The OnBlsSettingListener is only stored here and exposed through its getter and setter.
 */
package sg.galreno.lib.streaming.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import app.ui.binding.LiveRoomBinding2
import app.gift.holder.DispatchClickListener
import sg.galreno.lib.core.view.CompoundDrawableTextView
import sg.galreno.lib.streaming.model.SettingConfig

class BlsSettingsPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_STYLE
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LiveRoomBinding2

    private var onBlsSettingListeners: OnBlsSettingListener? = null

    init {
        // The inflated children are attached directly to this view, so the lookups below search
        // this view's own tree.
        LayoutInflater.from(context).inflate(R.layout.bls_layout_external_cam_panel, this)
        // Each required child is looked up in turn; the first missing one is reported.
        var missingId = R.id.blsIbExternalBack
        var panelBinding: LiveRoomBinding2? = null
        val backButton = ViewBindings.findChildViewById(this, R.id.blsIbExternalBack) as CompoundDrawableTextView?
        if (backButton != null) {
            missingId = R.id.obsLabelDesc
            val obsLabelDesc = ViewBindings.findChildViewById(this, R.id.obsLabelDesc) as TextView?
            if (obsLabelDesc != null) {
                missingId = R.id.switchObs
                val switchObs = ViewBindings.findChildViewById(this, R.id.switchObs) as SwitchCompat?
                if (switchObs != null) {
                    missingId = R.id.switchStreamClub
                    val switchStreamClub = ViewBindings.findChildViewById(this, R.id.switchStreamClub) as SwitchCompat?
                    if (switchStreamClub != null) {
                        missingId = R.id.txtObs
                        val txtObs = ViewBindings.findChildViewById(this, R.id.txtObs) as TextView?
                        if (txtObs != null) {
                            missingId = R.id.txtStreamClub
                            val txtStreamClub = ViewBindings.findChildViewById(this, R.id.txtStreamClub) as TextView?
                            if (txtStreamClub != null) {
                                // Built only once all six views are found; the binding's root is
                                // this panel itself.
                                panelBinding = LiveRoomBinding2(
                                    this as View,
                                    backButton,
                                    obsLabelDesc,
                                    switchObs,
                                    switchStreamClub,
                                    txtObs,
                                    txtStreamClub
                                )
                            }
                        }
                    }
                }
            }
        }
        if (panelBinding == null) {
            // getResourceName turns the numeric id into its resource name for the error message.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // panelBinding is non-null here because the null case has already thrown.
        binding = panelBinding
    }

    fun getOnBlsSettingListeners(): OnBlsSettingListener? {
        return onBlsSettingListeners
    }

    /**
     * Click wiring is done here, after inflation completes, not in init.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        (binding.optionsButton as View).setOnClickListener(DispatchClickListener(this))
    }

    fun setOnBlsSettingListeners(onBlsSettingListeners: OnBlsSettingListener?) {
        this.onBlsSettingListeners = onBlsSettingListeners
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Callback that receives a changed SettingConfig; this class only stores it for callers to
     * read.
     */
    interface OnBlsSettingListener {
        fun onSettingChanged(config: SettingConfig)
    }
}
