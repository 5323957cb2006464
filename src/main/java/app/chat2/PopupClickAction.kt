/*
 * Simulates a tap on the popup's outer view, firing its click handler.
 */
package app.chat2

class PopupClickAction(private val popup: ChatInputPopup) : () -> Unit {

    override fun invoke() {
        (popup.popupBinding!!.first as android.view.View).performClick()
    }
}
