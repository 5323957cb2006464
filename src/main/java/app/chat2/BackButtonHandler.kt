/*
 * Dismisses the chat input popup, allowing state loss, when the edit text intercepts the back key.
 */
package app.chat2

import sg.galreno.lib.core.view.InterceptKeyBackEditText

class BackButtonHandler(private val popup: ChatInputPopup) : InterceptKeyBackEditText.OnBackButtonListener {

    override fun onBackButton() {
        popup.dismissAllowingStateLoss()
    }
}
