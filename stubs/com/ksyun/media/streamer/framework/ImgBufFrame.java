/* Stand-in for the KSY streamer SDK (see AVFrameBase): a frame held in a byte buffer. */
package com.ksyun.media.streamer.framework;

import java.nio.ByteBuffer;

public class ImgBufFrame extends AVFrameBase {
    public final ImgBufFormat format;
    public final ByteBuffer buf;

    public ImgBufFrame(ImgBufFormat format, ByteBuffer buf, long pts) {
        this.format = format;
        this.buf = buf;
        this.pts = pts;
    }
}
