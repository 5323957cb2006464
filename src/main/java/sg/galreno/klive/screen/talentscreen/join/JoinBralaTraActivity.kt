/*
 * Wires the join form. A text watcher debounces the agency-code field, posting a UiTaskRunnable on
 * a main-thread handler 500 ms after the last edit. JoinTalentClickListener instances, told apart
 * by indexes 0 to 3, are set on the terms text, the talent option, submit and cancel. The talent
 * configs come from the view model's LiveData and are flattened into one list kept on the
 * activity. checkedAgencyId, selectedPosition and talentConfigs are exposed as plain public
 * fields, and onDestroy drops any check still queued.
 */
package sg.galreno.klive.screen.talentscreen.join

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.bralatra.JoinBralaTraViewModel
import app.bralatra.JoinTalentClickListener
import app.result.Result
import app.chat4.UiTaskRunnable
import app.talent.ClickDispatcher
import app.ui.binding.TalentJoinBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.talent.TalentConfigModel
import sg.galreno.lib.streaming.model.talent.TalentStatus

/**
 * Joining a talent agency: the agency code is checked while it is typed, a talent option is
 * picked, and the request is sent; a pending request can be cancelled.
 */
class JoinBralaTraActivity : BaseDrMaviActivity() {

    val viewModel: JoinBralaTraViewModel by viewModel()

    lateinit var binding: TalentJoinBinding

    @JvmField var talentConfigs: List<TalentConfigModel> = emptyList()
    /**
     * Starts at DEFAULT_STATE, which is 0.
     */
    @JvmField var selectedPosition = DEFAULT_STATE

    /** The agency id the typed code was found under; 0 until a code checks out. */
    @JvmField var checkedAgencyId = 0

    /**
     * Bound to the main looper, so the delayed check runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The one check still waiting, if any; it is kept so that a later edit or onDestroy can cancel
     * it.
     */
    private var pendingCheck: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_brala_tra)
        binding = TalentJoinBinding(
            findViewById<ConstraintLayout>(R.id.joinBralaTraRoot),
            findViewById<CustomToolbar>(R.id.joinBralaTraToolbar),
            findViewById<EditText>(R.id.edtAgencyCode),
            findViewById<ImageView>(R.id.imgCheckValid),
            findViewById<TextView>(R.id.tvCheckInvalid),
            findViewById<TextView>(R.id.tvTalentOption),
            findViewById<AppCompatButton>(R.id.btnSubmit)
        )
        findViewById<CustomToolbar>(R.id.joinBralaTraToolbar).apply {
            setLeftActionIcon(R.drawable.ic_toolbar_back) { onBackPressed() }
            setCenterTitle(R.string.talent_agency)
        }
        binding.edtAgencyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // The code is checked once typing pauses.
                pendingCheck?.let { handler.removeCallbacks(it) }
                // Each edit cancels the queued check and posts a new one. If "ABC" is typed
                // quickly, three checks are posted, but only the one after "C" runs, 500 ms after
                // the last keystroke.
                pendingCheck = UiTaskRunnable(this@JoinBralaTraActivity, s).also { handler.postDelayed(it, 500L) }
            }
        })
        // The paste button gets a ClickDispatcher holding both the binding and this activity.
        findViewById<View>(R.id.btnPasteAgencyCode).setOnClickListener(ClickDispatcher(binding, this))
        findViewById<View>(R.id.tvJoinTerms).setOnClickListener(JoinTalentClickListener(this, 0))
        findViewById<View>(R.id.tvTalentOption).setOnClickListener(JoinTalentClickListener(this, 1))
        binding.btnSubmit.setOnClickListener(JoinTalentClickListener(this, 2))
        findViewById<View>(R.id.btnCancelJoin).setOnClickListener(JoinTalentClickListener(this, 3))
        // Only a pending request ("ARG_STATUS", from the navigator) can be cancelled.
        @Suppress("DEPRECATION")
        val status = intent.getSerializableExtra("ARG_STATUS") as? TalentStatus
        // A missing extra, or one of another type, gives null, which is not PENDING, so the cancel
        // button is gone.
        findViewById<View>(R.id.btnCancelJoin).visibility = if (status == TalentStatus.PENDING) View.VISIBLE else View.GONE
        binding.btnSubmit.isEnabled = false
        // Only a success replaces talentConfigs. Its data is a list of groups whose inner data
        // lists are joined in order, so groups of 2 and 3 configs give 5 entries. A failure keeps
        // the previous list, which is empty at first.
        viewModel.getTalentConfigs().observe(this) { result ->
            if (result is Result.Success) talentConfigs = result.data.flatMap { it.data }
        }
    }

    /** Forgets the last checked code, so nothing can be sent until a new code checks out. */
    fun resetCheckState() {
        checkedAgencyId = 0
    }

    override fun onDestroy() {
        // Removes a check that is queued but not yet run, so it cannot fire against a destroyed
        // activity.
        pendingCheck?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
