/*
 * Shows a confirmation screen whose delete button follows the checkbox, so deletion can only start
 * while the box is ticked. A tap runs deleteAccountCoroutine inside a liveData builder, and a
 * ResultObserver bound to this activity reacts to the result. logout suspends until the view model
 * has ended the session, and only then opens log-in.
 */
package sg.galreno.klive.screen.deleteaccount

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.liveData
import app.deleteaccount.ConfirmationActivityHolder
import app.deleteaccount.ConfirmationBackAction
import app.deleteaccount.DeleteAccountViewModel
import app.deleteaccount.deleteAccountCoroutine
import app.observers.ResultObserver
import app.result.Result
import com.knockknock.live.R
import com.knockknock.live.databinding.ActivityDeleteAccountConfirmationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity

/**
 * Deletes the account once the user has ticked that it cannot be restored; ResultObserver then
 * logs out through deleteAccountCoroutine.
 */
class DeleteAccountConfirmationActivity : BaseDrMaviActivity() {

    val viewModel: DeleteAccountViewModel by viewModel()

    lateinit var binding: ActivityDeleteAccountConfirmationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as content before any listener below reads it.
        binding = ActivityDeleteAccountConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setCenterTitleAligned(getString(R.string.auth_delete_account), ContextCompat.getColor(this, R.color.bls_color_login_title))
        binding.toolbar.setLeftActionIconTinted(R.drawable.ic_toolbar_back, Color.WHITE, ConfirmationBackAction(this)::invoke)
        // The terms string is HTML, parsed in legacy mode so its markup and link spans render in
        // the TextView.
        binding.tvTerms.text = HtmlCompat.fromHtml(getString(R.string.auth_delete_account_terms), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // ConfirmationActivityHolder is installed as the movement method, so it receives taps on
        // the link spans in the terms.
        binding.tvTerms.movementMethod = ConfirmationActivityHolder(this)
        // The button tracks the box both ways, so unticking disables it again.
        binding.cbConfirm.setOnCheckedChangeListener { _, checked -> binding.btnConfirmDelete.isEnabled = checked }
        binding.btnConfirmDelete.setOnClickListener {
            // Each tap builds a new liveData and a new observer, so every tap starts its own
            // deletion request. The block starts once this activity's lifecycle makes the observer
            // active.
            liveData<Result<*>> { viewModel.deleteAccountCoroutine(this) }.observe(this, ResultObserver(this))
        }
    }

    /** After the deletion: ends the session on this device and goes back to log-in. */
    suspend fun logout() {
        viewModel.logout(this)
        // Runs only after logout has returned, because logout suspends first.
        viewModel.navigator.openLoginScreen(this, true, false)
    }
}
