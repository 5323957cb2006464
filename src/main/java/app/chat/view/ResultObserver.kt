package app.chat.view

import android.graphics.Rect
import android.text.Annotation
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import sg.galreno.lib.streaming.customview.chat.FrameTextView

/**
 * Runs once a chat row's styled text is laid out (BaseChatHolder.renderStyledMessage posts it). Each
 * image span that still loads gets an image view over its place in the parent, through
 * SpanLayoutCallback; with an ellipsis view, spans past maxLines are left out and the ellipsis is
 * shown where the visible ones end.
 */
class ResultObserver(
    private val parentRef: WeakReference<ViewGroup>,
    private val txtEllipse: TextView?,
    private val tvContentRef: WeakReference<FrameTextView>,
    private val holder: BaseChatHolder,
    private val imageRequests: List<Pair<Annotation, ImageSpan>>,
    private val isCoin: Boolean,
    private val textView: FrameTextView,
) : Runnable {

    override fun run() {
        val parent = parentRef.get() ?: return
        val tv = tvContentRef.get() ?: return
        val layout = tv.layout ?: return
        val text = tv.text as? Spanned ?: return
        holder.imageViews.forEach { parent.removeView(it) }
        holder.imageViews.clear()

        val limitLines = txtEllipse != null
        val bottomRef = Ref.IntRef()
        val offsetRef = Ref.IntRef()
        val currentRect = Ref.ObjectRef<Rect?>()
        val previousRect = Ref.ObjectRef<Rect?>()
        for (request in imageRequests) {
            val start = text.getSpanStart(request.second)
            if (start < 0) continue
            val line = layout.getLineForOffset(start)
            val bounds = request.second.drawable.bounds
            val left = tv.left + tv.totalPaddingLeft + layout.getPrimaryHorizontal(start).toInt()
            val bottom = tv.top + tv.totalPaddingTop + layout.getLineBaseline(line)
            val rect = Rect(left, bottom - bounds.height(), left + bounds.width(), bottom)
            SpanLayoutCallback(
                limitLines, bottomRef, textView, currentRect, holder, parent, request,
                previousRect, offsetRef, parent.width, tv.paddingEnd
            ).invoke(rect, line)
        }
        txtEllipse?.let {
            val cut = bottomRef.element != 0
            it.visibility = if (cut) View.VISIBLE else View.GONE
            if (cut) it.translationX = offsetRef.element.toFloat()
        }
    }
}
