/*
 * Shows the results of a grabbed red package: it reads a RedPackageLeaderBoardResponse from the
 * "ARG_PARAMS" argument, writes the sent amount and the sender's description, then fills three
 * podium slots for the receivers ranked 1, 2 and 3. Each slot is first put in its empty state and
 * switched on only when a receiver with that rank exists. The binding exists only between
 * onCreateView and onDestroyView, so every helper that touches it must run inside that window. The
 * dialog closes on the close button or after ten seconds, and showSafely first dismisses any open
 * grab success or failure dialog.
 */
package ou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.knockknock.live.R
import app.ui.binding.DialogRedPackageLeaderBoardBinding
import app.dialog.ImmersiveDialogFragment
import app.image.loadAvatar
import app.image.loadGiftImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.redpacket.RedPackageGrabFailedDialog
import app.redpacket.RedPackageGrabSuccessDialog
import sg.galreno.lib.streaming.model.RedPackageLeaderBoardResponse
import app.login2.gone
import app.login2.visible

class RedPackageLeaderBoardDialog : ImmersiveDialogFragment() {
    override fun getLayoutId(): Int = R.layout.dialog_red_package_leader_board
    override fun shouldDim(): Boolean = true

    companion object {
        const val ZERO = 0
    }

    private var _binding: DialogRedPackageLeaderBoardBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogRedPackageLeaderBoardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from keeping references to views that have
        // been destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imgBackground.loadGiftImage(R.drawable.bls_bg_red_package_dialog_empty)
        binding.imgAnimatedAvatarFrame.prepareAndLoad("svga/bls_red_package_leader_board_frame.svga")
        binding.imgTop2Frame.loadGiftImage(R.drawable.bls_red_package_leader_board_avatar)
        binding.imgTop3Frame.loadGiftImage(R.drawable.bls_red_package_leader_board_avatar)
        // All three slots start empty, so the dialog still shows a complete empty board when the
        // argument is missing.
        setTop1Visible(false)
        setTop2Visible(false)
        setTop3Visible(false)
        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        arguments?.getParcelable<RedPackageLeaderBoardResponse>("ARG_PARAMS")?.let { data ->
            binding.txtValue.text = data.redPacketSend.amountBean.toString()
            binding.txtDescription.text =
                getString(R.string.bls_red_package_leader_board_description, data.sender.displayName)
            // Only the first receiver with rank 1 is used. Further receivers with the same rank,
            // and any rank other than 1 to 3, are never shown.
            data.receivers.firstOrNull { it.rank == 1 }?.let {
                setTop1Visible(true)
                binding.imgAvatar.loadAvatar(it.userImageLink)
                binding.txtTop1Name.text = it.displayName
                binding.txtTop1Value.text = it.amountBean.toString()
            } ?: run {
                setTop1Visible(false)
            }
            data.receivers.firstOrNull { it.rank == 2 }?.let {
                setTop2Visible(true)
                binding.imgTop2Avatar.loadAvatar(it.userImageLink)
                binding.txtTop2Name.text = it.displayName
                binding.txtTop2Value.text = it.amountBean.toString()
            } ?: run {
                setTop2Visible(false)
            }
            data.receivers.firstOrNull { it.rank == 3 }?.let {
                setTop3Visible(true)
                binding.imgTop3Avatar.loadAvatar(it.userImageLink)
                binding.txtTop3Name.text = it.displayName
                binding.txtTop3Value.text = it.amountBean.toString()
            } ?: run {
                setTop3Visible(false)
            }
        }

        // Close the dialog on its own after ten seconds
        lifecycleScope.launch {
            // 10 * 1000 gives 10000 ms. The coroutine uses the fragment's lifecycleScope, so it is
            // cancelled if the fragment is destroyed first.
            delay(10 * 1000)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Unlike slots 2 and 3, the empty state here never hides the avatar. It loads the avatar with
     * an empty link, keeps the name visible with the placeholder string, and hides only the value
     * texts.
     */
    private fun setTop1Visible(isVisible: Boolean) {
        if (isVisible) {
            binding.txtTop1Name.visible()
            binding.txtTop1Value.visible()
            binding.txtTop1ValueDescription.visible()
        } else {
            binding.imgAvatar.loadAvatar("")
            binding.txtTop1Name.text = getString(R.string.bls_red_package_leader_board_empty)
            binding.txtTop1Name.visible()
            binding.txtTop1Value.gone()
            binding.txtTop1ValueDescription.gone()
        }
    }

    /**
     * Slots 2 and 3 hide every one of their views, including the frame and avatar, when no
     * receiver holds that rank.
     */
    private fun setTop2Visible(isVisible: Boolean) {
        if (isVisible) {
            binding.txtTop2Value.visible()
            binding.txtTop2ValueDescription.visible()
            binding.txtTop2Name.visible()
            binding.imgTop2Frame.visible()
            binding.imgTop2Avatar.visible()
        } else {
            binding.txtTop2Value.gone()
            binding.txtTop2ValueDescription.gone()
            binding.txtTop2Name.gone()
            binding.imgTop2Frame.gone()
            binding.imgTop2Avatar.gone()
        }
    }

    private fun setTop3Visible(isVisible: Boolean) {
        if (isVisible) {
            binding.txtTop3Value.visible()
            binding.txtTop3ValueDescription.visible()
            binding.txtTop3Name.visible()
            binding.imgTop3Frame.visible()
            binding.imgTop3Avatar.visible()
        } else {
            binding.txtTop3Value.gone()
            binding.txtTop3ValueDescription.gone()
            binding.txtTop3Name.gone()
            binding.imgTop3Frame.gone()
            binding.imgTop3Avatar.gone()
        }
    }

    // Closes any open grab result dialog before the leader board is shown
    override fun showSafely(manager: FragmentManager, tag: String) {
        // Flushing pending transactions first lets a grab dialog that was only just committed be
        // found by its tag. The instance check leaves alone any fragment that uses the same tag
        // but has another type.
        manager.executePendingTransactions()
        manager.findFragmentByTag("RedPackageGrabSuccessDialog")?.let {
            if (it is RedPackageGrabSuccessDialog) it.dismissAllowingStateLoss()
        }
        manager.executePendingTransactions()
        manager.findFragmentByTag("RedPackageGrabFailedDialog")?.let {
            if (it is RedPackageGrabFailedDialog) it.dismissAllowingStateLoss()
        }
        // This dialog is shown only after both grab result dialogs have been asked to dismiss.
        super.showSafely(manager, tag)
    }
}
