/*
 * Holds a dialog's title, message and button label, copied once from a Builder; the dialog
 * reference starts out null.
 */
package app.chat2

import android.app.Dialog

class PopupConfig(builder: Builder) {
    var dialog: Dialog? = null
    var title: String? = builder.title
    var message: String? = builder.message
    var buttonLabel: String? = builder.buttonLabel

    class Builder {
        var title: String? = null
        var message: String? = null
        var buttonLabel: String? = null
    }
}
