package app.chat2

import androidx.fragment.app.FragmentManager
import app.dialog.ImmersiveDialogFragment
import com.knockknock.live.R

/**
 * Dialog responsible for displaying a message when streams are resumed.
 */
class ResumingStreamsDialog : ImmersiveDialogFragment() {

    /**
     * Resource ID for the layout used in the dialog.
     */
    override fun getLayoutId(): Int = R.layout.dialog_resuming_streams_from_pk

    override fun getStyleResId(): Int? = 0

    /**
     * Displays the dialog.
     *
     * @param manager The [FragmentManager] used to show the dialog.
     * @param tag An optional tag to associate with the dialog.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // The plain commit throws IllegalStateException if the manager has already saved its
        // state.
        val transaction = manager.beginTransaction().apply {
            add(this@ResumingStreamsDialog, tag)
        }
        transaction.commit()
    }

    override fun shouldDim(): Boolean = false
}
