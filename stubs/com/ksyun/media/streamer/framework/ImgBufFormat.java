/* Stand-in for the KSY streamer SDK (see AVFrameBase): the size and colour format of a buffer frame. */
package com.ksyun.media.streamer.framework;

public class ImgBufFormat {
    public static final int FMT_I420 = 3;
    public final int format;
    public final int width;
    public final int height;

    public ImgBufFormat(int format, int width, int height) {
        this.format = format;
        this.width = width;
        this.height = height;
    }
}
