/*
 * Shows a bottom-anchored chat input dialog, tagged "ChatBoxPopup", and reports its draft text and
 * keyboard-driven position to a Listener. A caller builds it with create, then calls showPopup.
 * showPopup either adds the fragment or, if one is already added, just rebinds the reply text.
 * Once the view exists, onViewCreated inflates the bottom layout into a stub, looks up the edit
 * text and send button, and attaches the input handlers and a KeyboardPopup. Keyboard height
 * reaches onHeightChanged only while the fragment is resumed. Dismissal saves a draft and resets
 * the anchor to zero.
 */
package app.chat2

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.keyboard.KeyboardHeightListener
import app.keyboard.KeyboardPopup
import app.login2.gone
import app.login2.visible
import app.config3.BeliveConfig
import app.dispatch.ActivityActionRunnable
import app.ui.binding.ChatDialogBinding
import app.ui.binding.MixedLayoutBinding
import app.drabezo.ChatBottomInflateListener
import com.knockknock.live.R
import app.logging3.Logger2
import runnable.PostDelayedRunnable
import java.lang.ref.WeakReference
import java.util.Objects
import sg.galreno.lib.core.view.InterceptKeyBackEditText
import sg.galreno.lib.streaming.model.UserModel

class ChatInputPopup : DialogFragment(), KeyboardHeightListener {

    companion object {

        /**
         * Takes the listener out of the weak reference and clears that reference, so from then on
         * the popup holds the listener strongly.
         */
        fun create(listener: WeakReference<Listener?>): ChatInputPopup {
            val obj = ChatInputPopup()
            obj.listener = listener.get()
            listener.clear()
            Logger2.instance.log("New chat box created. $this")
            return obj
        }

        /**
         * Finds the popup by its tag and dismisses it only when it is a DialogFragment. If the
         * activity is gone or no fragment is found, nothing is dismissed, but the reference is
         * still cleared.
         */
        fun dismissPopup(fragmentManager: WeakReference<FragmentActivity?>) {
            fragmentManager.get()?.supportFragmentManager?.let {
                val popup = it.findFragmentByTag("ChatBoxPopup")
                if (popup != null) {
                    Logger2.instance.log("Dismiss chat box $popup")
                    if (popup is DialogFragment) {
                        popup.dismissAllowingStateLoss()
                    }
                }
            }
            fragmentManager.clear()
        }
    }

    interface Listener {
        fun setAnchorBounds(anchor: Int, offset: Int, height: Int)
        fun saveDraft(text: String)
        fun setReplyTarget(text: String, replyTarget: UserModel?)
    }

    /**
     * Set only by showPopup when it receives non-null text, so a previous value stays in place
     * when null is passed.
     */
    var initialText: String? = null
    @JvmField var replyTarget: UserModel? = null

    @JvmField var listener: Listener? = null
    val viewModel by lazy { BeliveConfig.getInstance() }

    @JvmField var sendButton: ImageButton? = null
    var keyboardPopup: KeyboardPopup? = null
    @JvmField var editText: InterceptKeyBackEditText? = null
    @JvmField var popupBinding: MixedLayoutBinding? = null

    @JvmField var bottomBinding : ChatDialogBinding? = null

    /**
     * Read only in onDestroyView.
     */
    @JvmField var removeAction : (() -> Unit)? = null

    @SuppressLint("SetTextI18n")
    fun bindReplyState() {
        initialText?.let { text ->
            editText?.setText(text)
            editText?.setSelection(text.length)
        }
        (bottomBinding!!.firstView as TextView).gone()
        replyTarget?.let {
            (bottomBinding!!.firstView as TextView).visible()
            (bottomBinding!!.firstView as TextView).text = "@${it.displayName}"
        }
    }

    fun showPopup(
        activityWrf: WeakReference<FragmentActivity?>,
        trg: UserModel?,
        htext: String?
    ) {
        // If the fragment under the tag is already added, only the reply state is rebound and the
        // method returns before the weak reference is cleared.
        try {
            val manager = activityWrf.get()?.supportFragmentManager
            val chatBoxPopup =
                activityWrf.get()?.supportFragmentManager?.findFragmentByTag("ChatBoxPopup")
            htext?.let { initialText = htext }
            replyTarget = trg
            if (chatBoxPopup != null && chatBoxPopup.isAdded) {
                bindReplyState()
                return
            }
            // This runs only when no tagged fragment exists and this instance is neither added nor
            // visible. Pending transactions are flushed before the synchronous commit in show, and
            // any IllegalStateException from committing is caught and logged.
            if (chatBoxPopup == null && !isAdded && !isVisible) {
                manager?.executePendingTransactions()
                if (manager != null) {
                    show(manager, "ChatBoxPopup")
                }
            }
        } catch (ise: IllegalStateException) {
            Logger2.error(ise)
        }
        activityWrf.clear()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME combined with the style returned by getTheme below.
        setStyle(STYLE_NO_FRAME, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bls_layout_chat_input_popup, container, false)
        val frameLayout = view as FrameLayout
        // A layout without the stub fails fast, with the resource name in the message.
        val viewStub = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.viewStub) as ViewStub?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.viewStub)
            )
        popupBinding = MixedLayoutBinding(frameLayout, frameLayout, viewStub)
        viewStub.setOnInflateListener(ChatBottomInflateListener(this@ChatInputPopup))
        return popupBinding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardPopup?.listener = null
        keyboardPopup?.let {
            it.listener = null
            it.contentView.removeOnLayoutChangeListener(it)
            it.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (popupBinding!!.first as View).removeCallbacks(removeAction?.let { PostDelayedRunnable(it,1) })
        // The bindings are dropped with the view, so any later !! access to them throws until
        // onCreateView runs again.
        popupBinding = null
        bottomBinding = null
    }

    /**
     * Saves the current text as a draft, which may be an empty string, and zeroes the anchor
     * before the base dismissal. The reply target is cleared last.
     */
    override fun onDismiss(dialog: DialogInterface) {
        editText?.text?.toString()?.let {
            listener?.saveDraft(it)
        }
        listener?.setAnchorBounds(0, 0, 0)
        super.onDismiss(dialog)
        replyTarget = null
    }

    override fun onPause() {
        super.onPause()
        // The keyboard listener is attached only between onResume and onPause.
        keyboardPopup?.listener = null
    }

    override fun onResume() {
        super.onResume()
        keyboardPopup?.listener = this
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // The window fills the screen and sits at the bottom. Adjust-resize lets the content
            // shrink above the soft keyboard, and the background is transparent with no dimming.
            with(window!!) {
                setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT)
                val params = attributes
                with(params) {
                    gravity = Gravity.BOTTOM
                }
                attributes = params
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                setBackgroundDrawableResource(android.R.color.transparent)
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener exists only as a field set by create. An instance the system recreates has
        // none, so it closes right away.
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        }
        // Throws a NullPointerException if the config instance is missing.
        Objects.requireNonNull(viewModel)
        (popupBinding!!.second as ViewStub).layoutResource = R.layout.bls_layout_chat_input_bottom
        (popupBinding!!.second as ViewStub).inflate()
        editText = view.findViewById(R.id.edtComment)
        sendButton = view.findViewById(R.id.ibSendComment)
        keyboardPopup = KeyboardPopup(requireActivity(), popupBinding!!.first as ViewGroup)
        bindReplyState()
        // The same handler class is used for both clicks. The flag is 0 for the send button and 1
        // for taps on the outer root view.
        sendButton?.setOnClickListener(ReplySendClickHandler(this@ChatInputPopup, 0))
        editText?.setOnEditorActionListener(EditorActionHandler(this@ChatInputPopup))
        editText?.setOnKeyListener(ReplyKeyHandler(this@ChatInputPopup))
        editText?.onBackButtonListener = BackButtonHandler(this@ChatInputPopup)
        // The activity action is delayed by 150 ms after the view is set up.
        editText?.postDelayed(ActivityActionRunnable(this@ChatInputPopup), 150L)
        (popupBinding!!.first as View).setOnClickListener(ReplySendClickHandler(this@ChatInputPopup, 1))
        editText?.addTextChangedListener(ChatTextWatcher())
    }

    // Adds this dialog to the manager under the given tag and commits right away
    override fun show(
        manager: FragmentManager, tag: String?,
    ) {
        // Because commitNow is synchronous, isAdded is true on return. It throws
        // IllegalStateException if the manager has already saved its state.
        manager.beginTransaction().add(this, tag).commitNow()
    }

    override fun onHeightChanged(height: Int, orientation: Int) {
        // Example: an edit text with left 16 and height 120, plus an 800 px keyboard, gives
        // setAnchorBounds(16, 920, 800). A null edit text counts as 0 for both values.
        listener?.setAnchorBounds(editText?.left ?: 0, (editText?.height ?: 0) + height, height)
    }

    override fun getTheme() = R.style.ChatInputPopup

}
