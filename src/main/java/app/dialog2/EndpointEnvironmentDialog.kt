package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import app.dialog.BaseDialogFragment
import com.google.android.exoplayer2.ui.SharedItemClickListener
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import app.binding.AnnouncementJackpotBinding

/**
 * On open, one of three radio options is checked, based on endpointUrl.
 */
class EndpointEnvironmentDialog(val endpointUrl: String?, val listener: EndpointListener?) : BaseDialogFragment() {

    /** For the fragment manager, which re-creates a shown dialog with no arguments after a restore. */
    constructor() : this(null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance has lost its endpoint and listener, so it is dismissed instead of being shown again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bls_endpoin_environment_dialog
    }

    override fun shouldDim(): Boolean {
        return true
    }

    var selectedEndpoint: String? = null
    @JvmField var lastEndpoint: String? = null

    var binding: AnnouncementJackpotBinding? = null

    // Binds each view by hand and reports the first id that is missing from the layout
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bls_endpoin_environment_dialog, container, false)
        // Each lookup runs only if the one before it succeeded. Their order decides which id is
        // reported.
        var missingId = R.id.btnChoose
        val btnChoose = ViewBindings.findChildViewById(view, R.id.btnChoose) as AppCompatButton?
        if (btnChoose != null) {
            missingId = R.id.btnClose
            val btnClose = ViewBindings.findChildViewById(view, R.id.btnClose) as ImageView?
            if (btnClose != null) {
                missingId = R.id.edtCustom
                val edtCustom = ViewBindings.findChildViewById(view, R.id.edtCustom) as EditText?
                if (edtCustom != null) {
                    missingId = R.id.radioButton_custom
                    val radioButtonCustom = ViewBindings.findChildViewById(view, R.id.radioButton_custom) as RadioButton?
                    if (radioButtonCustom != null) {
                        missingId = R.id.radioButton_dev
                        val radioButtonDev = ViewBindings.findChildViewById(view, R.id.radioButton_dev) as RadioButton?
                        if (radioButtonDev != null) {
                            missingId = R.id.radioButton_stg
                            val radioButtonStg = ViewBindings.findChildViewById(view, R.id.radioButton_stg) as RadioButton?
                            if (radioButtonStg != null) {
                                missingId = R.id.radioGroup
                                val radioGroup = ViewBindings.findChildViewById(view, R.id.radioGroup) as RadioGroup?
                                if (radioGroup != null) {
                                    missingId = R.id.tvTitle
                                    val tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView?
                                    if (tvTitle != null) {
                                        // The root must be a FrameLayout. Any other root throws
                                        // ClassCastException here instead of the missing-id error.
                                        val newBinding = AnnouncementJackpotBinding(view as FrameLayout, btnChoose, btnClose, edtCustom,
                                                radioButtonCustom, radioButtonDev, radioButtonStg, radioGroup, tvTitle)
                                        binding = newBinding
                                        return newBinding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not kept. Binding stays null until the next
        // onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView either set binding or threw, so it is non-null here.
        val binding = binding!!
        binding.root.setOnClickListener(DismissClickListener(this@EndpointEnvironmentDialog, 0))

        (binding.btnClose as ImageView).setOnClickListener(DismissClickListener(this@EndpointEnvironmentDialog, 1))

        (binding.radioGroup as RadioGroup).setOnCheckedChangeListener(ServerSelectListener(binding, this@EndpointEnvironmentDialog))

        (binding.btnChoose as AppCompatButton).setOnClickListener(SharedItemClickListener(binding, this@EndpointEnvironmentDialog))

        // The first matching branch wins. It decides both the checked radio and the starting
        // selectedEndpoint.
        when {
            endpointUrl == "https://dev2-api.example"
                    || ((endpointUrl == null || endpointUrl.isEmpty()) && "pro" == "dev") -> {
                (this.binding!!.radioButtonDev as RadioButton).isChecked = true
                this.selectedEndpoint = "https://dev2-api.example"
            }

            endpointUrl == "https://dev-api.example:5443"
                    || ((endpointUrl == null || endpointUrl.isEmpty()) && "pro" == "stg") -> {
                (this.binding!!.radioButtonStg as RadioButton).isChecked = true
                this.selectedEndpoint = "https://dev-api.example:5443"
            }

            else -> {
                (this.binding!!.radioButtonCustom as RadioButton).isChecked = true
                selectedEndpoint = endpointUrl
                (this.binding!!.edtCustom as EditText).setText(selectedEndpoint)
            }
        }
    }

    fun showDialog(manager: FragmentManager) {
        // Tagged with the class name, so the manager can look the dialog up by that tag.
        super.show(manager, EndpointEnvironmentDialog::class.java.name)
    }

    interface EndpointListener {
        fun onEndpointSelected(endpoint: String?)
    }
}
