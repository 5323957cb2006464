package app.viewer.dialog

import android.app.Dialog

/** The window of an image viewer; with animateOpen set, its pages grow in from the thumbnail when it is shown. */
class ImageViewerWindow(@JvmField val dialog: Dialog) {
    @JvmField var animateOpen = false
}
