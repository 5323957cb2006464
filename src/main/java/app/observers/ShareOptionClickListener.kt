/*
 * Turns a tap on one of the share sheet's buttons into an action chosen by the integer code given
 * at construction: 0 shares to the user's feed, 1 opens a message composer, 2 copies the link and
 * any other value opens the system chooser. Each branch reads its data from the SharePostDialog it
 * was built with, so a click must arrive while that dialog is attached.
 */
package app.observers

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.view.View
import app.util.ContextUtils
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.request.SharePostRequestModel
import util.DimensionUtils

class ShareOptionClickListener(private val dialog: SharePostDialog, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                DimensionUtils.hideKeyboard(v)
                // When the post is itself a share, the original's id wins over the post's own id;
                // if both are null, nothing is sent.
                var postId = dialog.postData?.post?.postShareDetail?.postId ?: dialog.postData?.post?.postId
                postId?.let {
                    val content = dialog.binding.edtContent.text.toString()
                    // The dialog is the lifecycle owner, so the result reaches ResultObserver only
                    // while the dialog is active.
                    dialog.shareViewModel.sharePost(SharePostRequestModel(content, it, false))
                        .observe(dialog, ResultObserver(dialog))
                }
            }
            1 -> {
                // The state-loss variant avoids the exception a plain dismiss throws once the
                // host's state is saved.
                dialog.dismissAllowingStateLoss()
                dialog.getShareUrl()?.let {
                    val shareUrlContent = "${dialog.requireContext().getString(R.string.header_title_share_post)} \n$it"
                    dialog.shareViewModel.navigator.openShareMessage(dialog.requireContext(), shareUrlContent)
                }
            }
            2 -> {
                dialog.getShareUrl()?.let {
                    ContextUtils.copyToClipboardWithToast(dialog.requireContext(), it, dialog.getString(R.string.copied))
                }
            }
            else -> {
                dialog.getShareUrl()?.let {
                    // Only this branch skips blank URLs; branches 1 and 2 act on any non-null URL.
                    if (!it.isBlank()) {
                        var pendingIntent: PendingIntent? = null
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            // The cast fails if the dialog's context is not an Activity; request
                            // code 101 identifies the result of this chooser.
                            pendingIntent = (dialog.context as Activity).createPendingResult(101, Intent(), Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        val context = dialog.requireContext()
                        val sendMessage = context.getString(R.string.header_title_share_post)+" \n"+it
                        val iShare = Intent(Intent.ACTION_SEND)
                        iShare.putExtra(Intent.EXTRA_SUBJECT, "")
                        iShare.putExtra(Intent.EXTRA_TEXT, "$sendMessage\n")
                        iShare.type = "text/plain"
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            // The chooser overload that takes an IntentSender exists only from API
                            // 22, matching the check above.
                            context.startActivity(Intent.createChooser(iShare, "Share Via", pendingIntent?.intentSender))
                        } else {
                            context.startActivity(Intent.createChooser(iShare, "Share Via"))
                        }
                    }
                }
            }
        }
    }
}
