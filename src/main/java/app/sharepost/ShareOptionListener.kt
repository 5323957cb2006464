/*
 * Handles taps on the four share controls of a SharePostDialog. The option code given when the
 * listener is attached picks the action. Sharing to the feed sends the typed text and the post id
 * through the dialog's view model and observes the result with ResultObserver. The other three
 * options use the dialog's share URL and do nothing when it is null, or also blank for the last.
 * The message and copy-link paths call the dialog's onShareCallback after acting, and the system
 * share path calls it before launching the chooser.
 */
package app.sharepost

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.view.View
import logging.Logger
import app.login2.throttleClick
import app.talent.ResultObserver
import app.navigation2.AppNavigator
import app.util.ContextUtils
import org.koin.core.context.GlobalContext
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.request.SharePostRequestModel

/**
 * Option codes passed to the constructor. Any value other than 0, 1 or 2 falls into the system
 * share sheet branch, not only POST_SHARE_OTHERS.
 */
internal const val POST_SHARE_TO_FEED = 0
internal const val POST_SHARE_MESSAGE = 1
internal const val POST_COPY_LINK = 2
internal const val POST_SHARE_OTHERS = 3

class ShareOptionListener(private val dialog: SharePostDialog, private val option: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {

        when (option) {
            POST_SHARE_TO_FEED -> {
                v.throttleClick()
                // A re-shared post is shared again by the original id from postShareDetail,
                // otherwise by the post's own id. With neither, nothing is sent.
                val id =
                    dialog.post?.post?.postShareDetail?.postId
                        ?: dialog.post?.post?.postId
                if (id != null) {
                    val model = SharePostRequestModel(
                        dialog.binding.edtContent.text.toString(),
                        id.toInt(),
                        false
                    )
                    // The dialog is the lifecycle owner, so results stop arriving once it is
                    // destroyed. ResultObserver also receives the dialog itself.
                    dialog.viewModel.sharePost(model).observe(dialog, ResultObserver(dialog))
                }
            }

            POST_SHARE_MESSAGE -> {
                // The sheet is dismissed first, with state loss allowed. requireContext and
                // requireActivity below still throw if the dialog is no longer attached.
                dialog.dismissAllowingStateLoss()
                val shareLink = dialog.getShareUrl()
                if (shareLink != null) {
                    // The message is the share-post header string, a space, a newline, then the
                    // link.
                    val message =
                        dialog.requireContext()
                            .getString(R.string.header_title_share_post) + " \n$shareLink"
                    try {
                        // The navigator is fetched from Koin's global container at click time.
                        // Only ClassNotFoundException is caught and logged, and the callback below
                        // runs either way.
                        GlobalContext.get().get<AppNavigator>().openShareMessage(dialog.requireActivity(), message)
                    } catch (e: ClassNotFoundException) {
                        Logger.logError(e)
                    }
                    dialog.onShareCallback.invoke()
                }
            }

            POST_COPY_LINK -> {
                val shareLink = dialog.getShareUrl()
                if (shareLink != null) {
                    ContextUtils.copyToClipboardWithToast(dialog.requireContext(),
                        shareLink,
                        dialog.getString(R.string.copied)
                    )
                    dialog.onShareCallback.invoke()
                }
            }

            else -> {
                val shareLink = dialog.getShareUrl()

                // Unlike the message and copy paths, a blank link is rejected here too.
                if (!shareLink.isNullOrBlank()) {
                    dialog.onShareCallback.invoke()
                    var pendingIntent: PendingIntent? = null
                    // On API 22 and up, a pending result with request code 101 gives the chooser
                    // an IntentSender. The chosen target is then reported to the host activity's
                    // onActivityResult under that code.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        pendingIntent =
                            (dialog.context as Activity).createPendingResult(
                                101,
                                Intent(),
                                PendingIntent.FLAG_CANCEL_CURRENT
                            )
                    }
                    val context = dialog.requireContext()
                    val content =
                        context.getString(R.string.header_title_share_post) + " \n$shareLink"
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                    // The text is the header, a space, a newline and the link, followed by one
                    // more newline. The subject is empty.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "$content\n")
                    shareIntent.type = "text/plain"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        context.startActivity(
                            Intent.createChooser(shareIntent, "Share Via", pendingIntent?.intentSender)
                        )
                    } else {
                        // Below API 22 the chooser takes no IntentSender, so the chosen target is
                        // not reported.
                        context.startActivity(Intent.createChooser(shareIntent, "Share Via"))
                    }
                }
            }
        }
    }
}
