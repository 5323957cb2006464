/* Stand-in for the KSY streamer SDK (see AVFrameBase): a GL texture frame. */
package com.ksyun.media.streamer.framework;

public class ImgTexFrame extends AVFrameBase {
    public final ImgTexFormat format;
    public final int textureId;
    public final float[] texMatrix;

    public ImgTexFrame(ImgTexFormat format, int textureId, float[] texMatrix, long pts) {
        this.format = format;
        this.textureId = textureId;
        this.texMatrix = texMatrix;
        this.pts = pts;
    }
}
