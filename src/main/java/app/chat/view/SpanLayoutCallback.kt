/*
 * Handles each laid-out span rectangle with its line index, drawing the annotation's image over it
 * through spanDrawer into parentView. With limitLines set, drawing stops at the text view's
 * maxLines. The refs are shared across calls: currentRect and previousRect hold the last two
 * rectangles, bottomRef the cut-off bottom, offsetRef an x offset.
 */
package app.chat.view

import android.graphics.Rect
import android.text.Annotation
import android.text.style.ImageSpan
import android.view.ViewGroup
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class SpanLayoutCallback(
    @JvmField val limitLines: Boolean,
    @JvmField val bottomRef: Ref.IntRef,
    @JvmField val textView: FrameTextView,
    @JvmField val currentRect: Ref.ObjectRef<Rect?>,
    @JvmField val spanDrawer: BaseChatHolder,
    @JvmField val parentView: ViewGroup,
    @JvmField val annotationSpan: Pair<Annotation, ImageSpan>,
    @JvmField val previousRect: Ref.ObjectRef<Rect?>,
    @JvmField val offsetRef: Ref.IntRef,
    @JvmField val containerWidth: Int,
    @JvmField val endPadding: Int
) : Lambda<Unit>(2), Function2<Rect, Int, Unit> {

    override fun invoke(rect: Rect, lineIndex: Int) {
        if (limitLines) {
            // Once the line limit is reached, further spans are not drawn
            if (bottomRef.element == 0) {
                // The first rect past the limit latches bottomRef, so later calls only shift the
                // stored rects.
                if (lineIndex >= textView.maxLines) {
                    bottomRef.element = rect.bottom
                    val curRect = currentRect.element
                    if (curRect != null) {
                        offsetRef.element = when {
                            // With width 500 and padding 40, a last rect spanning 420 to 480
                            // yields 420.
                            curRect.right > containerWidth - endPadding -> curRect.left
                            curRect.left > containerWidth - endPadding -> previousRect.element?.right ?: 0
                            else -> curRect.right
                        }
                    }
                } else {
                    val drawable = annotationSpan.first.value!!
                    spanDrawer.addFrameImage(parentView, rect, drawable)
                }
            }
        } else {
            val drawable = annotationSpan.first.value!!
            spanDrawer.addFrameImage(parentView, rect, drawable)
        }
        // Runs on every call, even after the cut-off, so the pair holds the two latest rects.
        previousRect.element = currentRect.element
        currentRect.element = rect
    }
}
