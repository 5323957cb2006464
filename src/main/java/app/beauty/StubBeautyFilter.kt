/*
 * Fills in every BeautyFilterBase hook without doing any image work: init and release only log,
 * processFrame returns texture id 0, getItems returns a new empty list, and the parameter, config
 * and reset calls have empty bodies.
 */
package app.beauty

import android.content.Context
import app.logging3.Logger2
import com.ksyun.media.streamer.framework.ImgTexFrame
import com.ksyun.media.streamer.util.gles.GLRender
import sg.galreno.lib.streaming.model.BeautyConfig

class StubBeautyFilter(
    context: Context,
    renderer: GLRender,
    private val listener: BeautyListener,
    initialConfig: BeautyConfig
) : BeautyFilterBase(context, renderer) {

    interface BeautyListener : FilterOption {
    }

    override fun initFilter() {
        Logger2.logFormat("initFilter#MS called")
    }

    override fun releaseFilter() {
        Logger2.logFormat("releaseFilter#MS called")
    }

    /**
     * The base class builds each outgoing frame from this id, so every frame passed on carries
     * texture 0 instead of the input's texture.
     */
    override fun processFrame(frame: ImgTexFrame): Int {
        return 0
    }

    override fun getItems(): List<FilterItem> {
        return ArrayList()
    }

    override fun applyParam(type: String, value: Double, option: Int?) {

    }

    override fun applyConfig(config: BeautyConfig?) {

    }

    override fun reset() {

    }
}
