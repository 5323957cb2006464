package app.svga

import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import java.lang.ref.WeakReference

/**
 * Shows a parsed movie in the view that asked for it, if the view is still there: the first chunk
 * gets a new drawable and starts playing when the view plays on load; later chunks update the
 * entity that the drawable already shows.
 */
class ViewCallback(
    val viewRef: WeakReference<SVGAImageViewOptimized>,
    owner: SVGAImageViewOptimized
) : SvgaLargeSizeParser.ParseCallback {

    override fun onSuccess(videoItem: SvgaVideoEntity, index: Int, total: Int) {
        val view = viewRef.get() ?: return
        // Counts the frames loaded so far, which the chunked loading needs to request the next chunk.
        view.onChunkLoaded(index, total, videoItem.frameCount)
        if (view.getSVGADrawable()?.videoEntity !== videoItem) {
            videoItem.refCount.incrementAndGet()
            view.setImageDrawable(SvgaDrawable(videoItem))
            if (view.autoPlay) view.startAnimation()
        }
    }

    override fun onError() = Unit
}
