/*
 * Shows an undimmed profile popup menu beside an anchor view, with a different set of actions for
 * one's own profile and for another user's. Callers set listener, anchorView and isOwnProfile
 * before show. onCreateView finds the four buttons and the top image, wraps them in
 * AchievementBoardBinding and offsets the window from the anchor; onStart removes the dim and
 * background; onViewCreated hides buttons according to isOwnProfile and attaches a
 * SheetChoiceClickListener to each. The listener field is only stored here; this class never calls
 * it itself.
 */
package app.menu

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.login2.gone
import app.ui.binding.AchievementBoardBinding
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import sg.galreno.klive.common.view.HoverIconTextView
import util.DimensionUtils

class ProfileMenuDialog: DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! reads in onViewCreated depend on
     * that order.
     */
    private var binding: AchievementBoardBinding? = null

    var listener: ProfileMenuListener? = null
    var anchorView: View? = null
    /**
     * Defaults to false, which shows report and block and hides settings.
     */
    var isOwnProfile: Boolean = false

    companion object {
        const val NONE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_profile_menu, container, false)
        // Each lookup first records its id in missingId, so a failed lookup throws with the name
        // of that view.
        var missingId = R.id.btnBlock
        val btnBlock = ViewBindings.findChildViewById(rootView, R.id.btnBlock) as HoverIconTextView?
        if (btnBlock != null) {
            missingId = R.id.btnCopy
            val btnCopy = ViewBindings.findChildViewById(rootView, R.id.btnCopy) as HoverIconTextView?
            if (btnCopy != null) {
                missingId = R.id.btnReport
                val btnReport = ViewBindings.findChildViewById(rootView, R.id.btnReport) as HoverIconTextView?
                if (btnReport != null) {
                    missingId = R.id.btnSettings
                    val btnSettings = ViewBindings.findChildViewById(rootView, R.id.btnSettings) as HoverIconTextView?
                    if (btnSettings != null) {
                        missingId = R.id.imgTop
                        val imgTop = ViewBindings.findChildViewById(rootView, R.id.imgTop) as ImageView?
                        if (imgTop != null) {
                            binding = AchievementBoardBinding(
                                rootView as ConstraintLayout, btnBlock, btnCopy, btnReport, btnSettings, imgTop
                            )
                            // Places the menu 10dp left of and 40dp below the anchor's window
                            // position; with dpToPx(10) = 20 and dpToPx(40) = 80, an anchor at
                            // (200, 300) gives (180, 380). Without an anchor the window stays
                            // where the system puts it.
                            anchorView?.let {
                                val location = IntArray(2)
                                it.getLocationInWindow(location)
                                val x = location[0]
                                val y = location[1]

                                // Calculate the new x and y position
                                val newX = x - DimensionUtils.dpToPx(10)
                                val newY = y + DimensionUtils.dpToPx(40)
                                dialog?.window?.apply {
                                    setGravity(Gravity.TOP or Gravity.START)
                                    attributes = attributes?.apply {
                                        this.x = newX
                                        this.y = newY
                                    }
                                }
                            }

                            return binding!!.root
                        }
                    }
                }
            }
        }
        // Thrown only when one of the five child lookups returned null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes = attributes?.apply {
                dimAmount = 0f  // set alpha to zero to disable the darken background
            }
            // Together with the zero dimAmount, only the menu layout is drawn over the screen
            // behind it.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Own profile hides report and block; another user's profile hides settings; copy stays
        // visible in both cases.
        if (isOwnProfile) {
            binding!!.btnReport.gone()
            binding!!.btnBlock.gone()
        } else {
            binding!!.btnSettings.gone()
        }

        // Each button gets SheetChoiceClickListener's kind for its action (0 copy, 1 report, 2
        // block, 3 settings). Listeners are set on hidden buttons too.
        binding!!.btnReport.setOnClickListener(SheetChoiceClickListener(this, NONE + 1))
        binding!!.btnBlock.setOnClickListener(SheetChoiceClickListener(this, NONE + 2))
        binding!!.btnCopy.setOnClickListener(SheetChoiceClickListener(this, NONE))
        binding!!.btnSettings.setOnClickListener(SheetChoiceClickListener(this, NONE + 3))
    }
}
