/*
 * Base for image filters in a streaming texture pipeline: frames arrive on the single sink pin,
 * the subclass's processFrame turns each into a texture id, and a new frame carrying that id with
 * the input's format, matrix and timestamp is wrapped in a UiTaskRunnable and queued on the
 * renderer. Format changes go to the source pin before onFormatUpdated runs, and disconnecting the
 * sink disconnects the source pin first and then calls releaseFilter.
 */
package app.beauty

import android.content.Context
import app.chat4.UiTaskRunnable
import com.ksyun.media.streamer.capture.ImgTexSrcPin
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase
import com.ksyun.media.streamer.framework.ImgTexFrame
import com.ksyun.media.streamer.framework.SinkPin
import com.ksyun.media.streamer.framework.SrcPin
import com.ksyun.media.streamer.util.gles.GLRender
import sg.galreno.lib.streaming.model.BeautyConfig

abstract class BeautyFilterBase(
    val appContext: Context,
    val renderer: GLRender
) : ImgFilterBase() {

    override fun getSinkPinNum(): Int = 1

    @JvmField
    internal var srcPin: ImgTexSrcPin = ImgTexSrcPin(renderer)

    private var sinkPin: SinkPin<ImgTexFrame> = object : SinkPin<ImgTexFrame>() {
        override fun onDisconnect(recursive: Boolean) {
            srcPin.disconnect(recursive)
            releaseFilter()
        }

        override fun onFormatChanged(obj: Any) {
            srcPin.onFormatChanged(obj)
            onFormatUpdated()
        }

        override fun onFrameAvailable(frame: ImgTexFrame) {
            val processedTextureId = processFrame(frame)
            val processedFrame = ImgTexFrame(frame.format, processedTextureId, frame.texMatrix, frame.pts)
            renderer.queueDrawFrameAppends(UiTaskRunnable(this@BeautyFilterBase, processedFrame))
        }
    }

    /**
     * Ignores index and returns the one sink pin, matching getSinkPinNum.
     */
    override fun getSinkPin(index: Int): SinkPin<ImgTexFrame> {
        return sinkPin
    }

    override fun getSrcPin(): SrcPin<ImgTexFrame> {
        return srcPin
    }

    open fun onFormatUpdated() {
    }

    abstract fun processFrame(frame: ImgTexFrame): Int

    abstract fun initFilter()

    abstract fun releaseFilter()

    abstract fun getItems(): List<FilterItem>
    abstract fun applyParam(type: String, value: Double, option: Int?)
    abstract fun applyConfig(config: BeautyConfig?)
    abstract fun reset()
}
