@file:JvmMultifileClass
@file:JvmName("ViewExtensionsKt")

package app.login2

import android.view.View
import app.animation.TouchDispatcher

/**
 * Waits for TouchDispatcher; the other view extensions of this facade are in ViewExtensions.kt.
 */
fun View.blockTouch() {
    this.setOnTouchListener(TouchDispatcher(this))
}
