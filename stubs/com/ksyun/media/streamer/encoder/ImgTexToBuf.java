/*
 * Stand-in for the KSY streamer SDK's texture reader (a GL renderer, see framework/AVFrameBase): each texture
 * frame comes out as a blank I420 buffer of the same size.
 */
package com.ksyun.media.streamer.encoder;

import com.ksyun.media.streamer.framework.ImgBufFormat;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.nio.ByteBuffer;

public class ImgTexToBuf {
    public final SrcPin<ImgBufFrame> mSrcPin = new SrcPin<>();
    public final SinkPin<ImgTexFrame> mSinkPin = new SinkPin<ImgTexFrame>() {
        @Override public void onFormatChanged(Object format) {}
        @Override public void onFrameAvailable(ImgTexFrame frame) {
            int w = frame.format.width, h = frame.format.height;
            mSrcPin.onFrameAvailable(new ImgBufFrame(new ImgBufFormat(ImgBufFormat.FMT_I420, w, h),
                    ByteBuffer.allocate(w * h * 3 / 2), frame.pts));
        }
    };

    public ImgTexToBuf(GLRender render) {
    }
}
