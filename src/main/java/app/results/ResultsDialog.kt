/*
 * Shows recent game results in a dialog built on ProgressFragment. It inflates its own layout,
 * checks and binds the required views, wires the close button, and attaches a TalentResultAdapter
 * to the RecyclerView. It then observes the ViewModel's results through a ResultObserver given
 * this dialog. The binding is cleared when the view is destroyed, and later view accesses use safe
 * calls.
 */
package app.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.dialog.ProgressFragment
import app.talent.ResultObserver
import app.talent.list.TalentResultAdapter
import app.ui.binding.AchievementBoardBinding
import com.knockknock.live.R
import com.knockknock.live.R.id as ResourceIds
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResultsDialog : ProgressFragment() {

    private var binding: AchievementBoardBinding? = null
    override fun getLayoutId(): Int = 0
    override fun shouldDim(): Boolean = false

    /**
     * Koin's lazy delegate resolves the ViewModel on first access, here in onViewCreated, and
     * scopes it to this fragment.
     */
    private val viewModel: ResultsViewModel by viewModel()

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's context and no parent, so the container passed in is
        // ignored and the root's layout params are not resolved against it.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.bls_results_dialog, null, false)
        // Each required child is looked up in turn; the first missing one is reported by its resource name
        var missingId = ResourceIds.imgBackGroundDialog
        val imgBackGroundDialog =
            ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.imgBackGroundDialog)
        if (imgBackGroundDialog != null) {
            missingId = ResourceIds.imgClose
            val imgClose = ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.imgClose)
            if (imgClose != null) {
                missingId = ResourceIds.imgResults
                val imgResults = ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.imgResults)
                if (imgResults != null) {
                    missingId = ResourceIds.layoutContent
                    val layoutContent = ViewBindings.findChildViewById<ConstraintLayout>(view, ResourceIds.layoutContent)
                    if (layoutContent != null) {
                        missingId = ResourceIds.rcvResult
                        val rcvResult = ViewBindings.findChildViewById<RecyclerView>(view, ResourceIds.rcvResult)
                        if (rcvResult != null) {
                            // The cast throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            val newBinding = AchievementBoardBinding(
                                view as ConstraintLayout, imgBackGroundDialog, imgClose, imgResults,
                                layoutContent, rcvResult
                            )
                            binding = newBinding
                            return newBinding.root
                        }
                    }
                }
            }
        }
        // Only a failed lookup gets here; missingId was set just before that lookup, so it names
        // the absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; the safe calls in onViewCreated then do nothing if the binding is
        // null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close click calls the base dismissAllowingStateLoss directly, so it skips this
        // class's override.
        binding?.imgClose?.setOnClickListener { super.dismissAllowingStateLoss() }
        // A new adapter is made each time the view is created and kept in the public field below.
        adapter = TalentResultAdapter(requireContext())
        binding?.rcvResult?.adapter = adapter
        // Using viewLifecycleOwner ends the observation when the view is destroyed, so recreating
        // the view does not add a second observer; LiveData then redelivers its latest value.
        viewModel.results.observe(viewLifecycleOwner, ResultObserver(this))
    }

    /**
     * Null until onViewCreated first runs.
     */
    var adapter: TalentResultAdapter? = null

    companion object {
        /** The request code callers read with this dialog (not passed on). */
        const val REQUEST_CODE = 0
    }
}
