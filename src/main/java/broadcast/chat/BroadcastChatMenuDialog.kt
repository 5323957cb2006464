/*
 * Shows a small chat menu as a dialog with no dimming and a transparent background, optionally
 * pinned to an anchor view's screen position. onCreateView inflates the layout, requires all four
 * child views, builds the binding and moves the window. onStart then clears the dim and
 * background, and onViewCreated wires the three buttons. anchorView and listener are plain
 * properties, so a caller sets them before the dialog is shown.
 */
package broadcast.chat

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.ui.binding.HoverIconBinding
import com.knockknock.live.R
import sg.galreno.klive.common.view.HoverIconTextView

class BroadcastChatMenuDialog : DialogFragment() {
    var listener:ChatMenuListener?=null
    /**
     * Read only once, in onCreateView, so setting it after the view exists does not move the menu;
     * null leaves the window at its default place.
     */
    var anchorView: View? = null
    /**
     * Non-null from onCreateView until onDestroyView, and the !! reads rely on that span.
     */
    private var binding: HoverIconBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_broadcast_chat_menu, container, false)
        // Each lookup throws with the resource name if the layout lacks the id, so a broken layout
        // fails here rather than on a later click.
        val btnClearHistory = view.findViewById<HoverIconTextView>(R.id.btnClearHistory)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnClearHistory))
        val btnDelete = view.findViewById<HoverIconTextView>(R.id.btnDelete)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnDelete))
        val btnInfo = view.findViewById<HoverIconTextView>(R.id.btnInfo)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnInfo))
        val imgTop = view.findViewById<ImageView>(R.id.imgTop)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgTop))
        // The layout's root must be a ConstraintLayout or this cast throws.
        binding = HoverIconBinding(view as ConstraintLayout, btnClearHistory, btnDelete, btnInfo, imgTop, 0)

        // **🔥 Menü Konumunu Anchor Olan View'a Göre Ayarla**
        anchorView?.let { anchor ->
            val location = IntArray(2)
            anchor.getLocationOnScreen(location) // **Anchor View'ın Ekran Üzerindeki Konumu 📍**

            val x = location[0]
            val y = location[1]

            dialog?.window?.apply {
                // With TOP|START gravity, x and y become offsets from the top-left, so an anchor
                // at (120, 480) puts the menu's top-left corner at (120, 480).
                setGravity(Gravity.TOP or Gravity.START) // **Sol Üst Köşeye Göre Ayarla**
                val layoutParams = attributes
                layoutParams.x = x
                layoutParams.y = y // **Tam Bu Noktada Açılmasını Sağlıyoruz 🎯**
                // Writing attributes back is what makes the window apply the changed offsets.
                attributes = layoutParams
            }
        }

        return binding!!.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null // **ViewBinding Temizle**
    }
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val layoutParams = attributes
            // With a dim of 0 the screen behind stays fully visible, and the transparent window
            // background leaves only the layout's own drawing.
            layoutParams.dimAmount = 0f // **Arka Planı Tamamen Kaldır 🚀**
            attributes = layoutParams
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each button closes the menu and does what its id says; with no listener set, it only closes it.
        binding!!.apply {
            tabFirst.setOnClickListener(MoreMenuClickListener(this@BroadcastChatMenuDialog, 1))
            tabSecond.setOnClickListener(MoreMenuClickListener(this@BroadcastChatMenuDialog, 2))
            // The third button passes 0, not 3, so the ids do not follow button order.
            tabThird.setOnClickListener(MoreMenuClickListener(this@BroadcastChatMenuDialog, 0))
        }
    }


}
