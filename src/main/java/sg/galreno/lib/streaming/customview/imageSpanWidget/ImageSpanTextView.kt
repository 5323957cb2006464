/*
 * Turns Annotation spans in the given text into display spans. A "p" annotation gives alignment
 * and a line break, "style" gives bold or italic, "src" becomes an image from a bundled drawable
 * or a URL, and "para-space" sets an absolute size. The scale for that size is read from theme
 * attributes at construction and recomputed in setTextSize. invalidate is throttled to one redraw
 * per 16 ms with at most one deferred redraw pending, and detaching clears this view's Glide
 * requests.
 */
package sg.galreno.lib.streaming.customview.imageSpanWidget

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import app.tracking.ThemeAttrs

import spans.StaticVipBadgeSpan
import spans.UrlImageGetter
import spans.VipBadgeSpan

import com.bumptech.glide.Glide

import java.util.Locale

open class ImageSpanTextView : AppCompatTextView {

    /**
     * Wall-clock time in ms of the latest redraw; invalidate compares against it to keep the 16 ms
     * gap.
     */
    private var lastInvalidateTime: Long = 0

    /**
     * True while a delayed redraw is posted; every invalidate call returns at once until that
     * redraw has run.
     */
    private var pendingInvalidate: Boolean = false

    /**
     * Used as-is when the theme does not supply the attribute.
     */
    private var scaleFactor = 1.1f

    /**
     * Size in pixels, truncated from textSize * scaleFactor; for example 40 px * 1.1 gives 44.
     */
    private var scaledTextSize: Int = 0

    // JVM constructor
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readStyleAttributes(context, attrs)
    }

    // JVM constructor
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readStyleAttributes(context, attrs)
    }

    /**
     * Read style attributes from theme
     */
    private fun readStyleAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(attrs, ThemeAttrs.rangeAttrs, 0, 0)

        // Index 0 is the first attribute in ThemeAttrs.rangeAttrs, and the current factor is the
        // fallback.
        scaleFactor = a.getFloat(0, scaleFactor)

        // Runs after the super constructor, so textSize already reflects any size set in XML.
        scaledTextSize = (textSize * scaleFactor).toInt()

        a.recycle()
    }

    /**
     * Set spanned text; reformat text
     */
    fun applyAnnotations(text: CharSequence, useVipBadge: Boolean, dimension: Int): List<Pair<Annotation, ImageSpan>> {
        // parse string
        var imageList: List<Pair<Annotation, ImageSpan?>> = emptyList()
        // Blank input shows empty text, and the method returns an empty list.
        val spanned = if (text.isBlank()) {
            // empty spanned
            SpannableStringBuilder("")
        } else {
            val vipBadgeList = mutableListOf<Pair<Annotation, ImageSpan?>>()

            // trim
            val trimmedText = text.trim()
            // make spannable
            val _spanned = SpannableStringBuilder(trimmedText)
            val annotations = if (_spanned.isBlank()) {
                emptyArray<Annotation>()
            } else {
                _spanned.getSpans(
                    0,
                    _spanned.length,
                    Annotation::class.java
                )
            }
            // Start and end are read separately for each annotation, just before use, so each read
            // sees any shift left by earlier "p" insertions.
            for (p in annotations.orEmpty()) {
                if (p.key == "p") {
                    // paragraph
                    val align = when (p.value) {
                        "start" -> Layout.Alignment.ALIGN_NORMAL
                        "end" -> Layout.Alignment.ALIGN_OPPOSITE
                        "center" -> Layout.Alignment.ALIGN_CENTER
                        else -> Layout.Alignment.ALIGN_NORMAL
                    }

                    val start = _spanned.getSpanStart(p)
                    val end = _spanned.getSpanEnd(p)
                    val flags = _spanned.getSpanFlags(p)

                    val span = AlignmentSpan.Standard(align)
                    // The break is inserted after the annotated range. The alignment span reuses
                    // the start and end read before the insertion, so it covers the original text
                    // and the new break ends that paragraph.
                    _spanned.insert(end, System.getProperty("line.separator"))
                    _spanned.setSpan(span, start, end, flags)
                } else if (p.key == "style") {
                    val start = _spanned.getSpanStart(p)
                    val end = _spanned.getSpanEnd(p)
                    val flags = _spanned.getSpanFlags(p)

                    // Matching ignores case: "Bold" and "BOLD" both give Typeface.BOLD, and any
                    // unknown value gives NORMAL.
                    val style = when (p.value.lowercase(Locale.getDefault())) {
                        "BOLD".lowercase(Locale.getDefault()) -> Typeface.BOLD
                        "ITALIC".lowercase(Locale.getDefault()) -> Typeface.ITALIC
                        "BOLD_ITALIC".lowercase(Locale.getDefault()) -> Typeface.BOLD_ITALIC
                        else -> Typeface.NORMAL
                    }

                    val span = StyleSpan(style)
                    _spanned.setSpan(span, start, end, flags)

                } else if (p.key == "src") {
                    val (span, vipBadge) = run {
                        val context = this.context
                        // Because no default type is passed, the value must include its type (such
                        // as drawable/name) to resolve in the app package; 0 means it was not
                        // found.
                        val resourceId =
                            context.resources.getIdentifier(p.value, null, context.packageName)
                        if (resourceId != 0) {
                            val __span = ImageSpan(context, resourceId, ImageSpan.ALIGN_BASELINE)
                            __span to false
                        } else {
                            // not a bundled drawable: load it from the url
                            val ext = MimeTypeMap.getFileExtensionFromUrl(p.value)
                            val _span: ImageSpan
                            val _vipBadge: Boolean
                            val imageGetter = UrlImageGetter(this, dimension, dimension, 0)
                            when (ext) {
                                "webp" -> {
                                    if (useVipBadge) {
                                        _span = VipBadgeSpan(
                                            imageGetter.getDrawable(p.value),
                                            p.value
                                        )
                                    } else {
                                        _span = StaticVipBadgeSpan(
                                            imageGetter.getDrawable(p.value),
                                            p.value
                                        )
                                    }
                                    _vipBadge = true
                                }

                                else -> {
                                    _span = VipBadgeSpan(
                                        imageGetter.getDrawable(p.value),
                                        p.value
                                    )
                                    _vipBadge = false
                                }
                            }

                            _span to _vipBadge
                        }
                    }

                    val start = _spanned.getSpanStart(p)
                    val end = _spanned.getSpanEnd(p)
                    val flags = _spanned.getSpanFlags(p)

                    // The annotation is replaced by the image span with the same range and flags.
                    // The returned pairs therefore hold annotations that are no longer attached to
                    // the text.
                    _spanned.removeSpan(p)
                    _spanned.setSpan(span, start, end, flags)

                    if (vipBadge) {
                        vipBadgeList.add(p to span)
                    }
                } else if (p.key == "para-space") {
                    // custom paragraph space: text size scaled by the scale factor
                    val size = scaledTextSize
                    val start = _spanned.getSpanStart(p)
                    val end = _spanned.getSpanEnd(p)
                    val flags = _spanned.getSpanFlags(p)

                    _spanned.setSpan(AbsoluteSizeSpan(size, false), start, end, flags)
                }
            }
            imageList = vipBadgeList
            _spanned
        }

        setText(spanned, TextView.BufferType.SPANNABLE)

        // Every span stored in the list is non-null, so the filter keeps all entries and the cast
        // only restates the type.
        @Suppress("UNCHECKED_CAST")
        return imageList.filter { it.second != null } as List<Pair<Annotation, ImageSpan>>
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }

    // Throttles redraws to at most one every 16 ms
    override fun invalidate() {
        if (pendingInvalidate) return

        val now = System.currentTimeMillis()
        // Example: last redraw at 1000 ms and a call at 1010 ms gives 10 < 16, so one redraw is
        // posted for about 1026 ms and calls before then are dropped.
        if (now - lastInvalidateTime >= 16L) {
            lastInvalidateTime = System.currentTimeMillis()
            super.invalidate()
            // Setting the time again after the redraw measures the 16 ms gap from its end.
            lastInvalidateTime = System.currentTimeMillis()
        } else {
            pendingInvalidate = true
            postDelayed({
                invalidateSuper()
                lastInvalidateTime = System.currentTimeMillis()
                pendingInvalidate = false
            }, 16L)
        }
    }

    /**
     * Calls the base invalidate directly. Calling this.invalidate from the posted block would
     * return early, because pendingInvalidate is still true.
     */
    private fun invalidateSuper() = super.invalidate()

    companion object {
        const val defaultFlags = 0
    }

    override fun onDetachedFromWindow() {
        // Clears Glide loads that target this view before it leaves the window.
        val glide = Glide.with(context.applicationContext)
        glide.clear(this)
        super.onDetachedFromWindow()
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)

        // textSize is in pixels after unit conversion: if 14 sp is 42 px, 42 * 1.1 = 46.2 is
        // stored as 46.
        scaledTextSize = (textSize * scaleFactor).toInt()
    }
}
