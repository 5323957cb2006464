/*
 * Stand-in for the KSY streamer SDK (see framework/AVFrameBase): holds the streamer's texture filter; frames
 * from the camera go through the filter (or straight through without one) to its source pin.
 */
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexFilterMgt {
    public static final int KSY_FILTER_BEAUTY_DISABLE = 0;
    private final SrcPin<ImgTexFrame> srcPin = new SrcPin<>();
    private final SinkPin<ImgTexFrame> output = new SinkPin<ImgTexFrame>() {
        @Override public void onFormatChanged(Object format) { srcPin.onFormatChanged(format); }
        @Override public void onFrameAvailable(ImgTexFrame frame) { srcPin.onFrameAvailable(frame); }
    };
    private final SinkPin<ImgTexFrame> sinkPin = new SinkPin<ImgTexFrame>() {
        @Override public void onFormatChanged(Object format) {
            if (filter != null) filter.getSinkPin(0).onFormatChanged(format); else srcPin.onFormatChanged(format);
        }
        @Override public void onFrameAvailable(ImgTexFrame frame) {
            if (filter != null) filter.getSinkPin(0).onFrameAvailable(frame); else srcPin.onFrameAvailable(frame);
        }
    };
    private ImgFilterBase filter;
    private ImgFilterBase.OnErrorListener errorListener;

    public SrcPin<ImgTexFrame> getSrcPin() { return srcPin; }

    /** Where the camera's frames come in. */
    public SinkPin<ImgTexFrame> getSinkPin() { return sinkPin; }

    public ImgFilterBase getFilter() { return filter; }

    public void setFilter(ImgFilterBase filter) {
        if (this.filter != null) this.filter.getSrcPin().disconnect(output, false);
        this.filter = filter;
        if (filter != null) filter.getSrcPin().connect(output);
    }

    /** Only KSY_FILTER_BEAUTY_DISABLE is known here: it removes the filter. */
    public void setFilter(GLRender render, int type) {
        setFilter((ImgFilterBase) null);
    }

    public void setOnErrorListener(ImgFilterBase.OnErrorListener listener) { errorListener = listener; }

    public ImgFilterBase.OnErrorListener getOnErrorListener() { return errorListener; }
}
