/*
 * Shows what deleting the account removes, and its button opens the confirmation screen through
 * the view model's navigator.
 */
package sg.galreno.klive.screen.deleteaccount

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.deleteaccount.DeleteAccountBackAction
import app.deleteaccount.DeleteAccountViewModel
import com.knockknock.live.R
import com.knockknock.live.databinding.ActivityDeleteAccountBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity

/** Tells what deleting the account removes, then leads to the confirmation screen. */
class DeleteAccountActivity : BaseDrMaviActivity() {

    val viewModel: DeleteAccountViewModel by viewModel()

    lateinit var binding: ActivityDeleteAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // View binding inflates the layout, and its root becomes the content view.
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setCenterTitleAligned(getString(R.string.auth_delete_account), ContextCompat.getColor(this, R.color.bls_color_login_title))
        // The back icon is tinted white and runs DeleteAccountBackAction's invoke when tapped.
        binding.toolbar.setLeftActionIconTinted(R.drawable.ic_toolbar_back, Color.WHITE, DeleteAccountBackAction(this)::invoke)
        binding.btnDeleteAccount.setOnClickListener { viewModel.navigator.openDeleteAccountConfirmation(this) }
    }
}
