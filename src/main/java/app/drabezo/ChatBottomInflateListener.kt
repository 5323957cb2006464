package app.drabezo

import android.view.View
import android.view.ViewStub
import androidx.viewbinding.ViewBindings
import app.chat2.ChatInputPopup
import app.ui.binding.ChatDialogBinding
import com.knockknock.live.R

/** Binds the chat input's bottom bar once its stub is inflated: firstView is the reply label. */
class ChatBottomInflateListener(private val popup: ChatInputPopup) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        popup.bottomBinding = ChatDialogBinding(
            inflated,
            ViewBindings.findChildViewById(inflated, R.id.tvReply),
            ViewBindings.findChildViewById(inflated, R.id.edtComment),
            ViewBindings.findChildViewById(inflated, R.id.ibSendComment),
            null
        )
    }
}
