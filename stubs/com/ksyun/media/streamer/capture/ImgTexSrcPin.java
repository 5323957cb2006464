/* Stand-in for the KSY streamer SDK (see framework/AVFrameBase): a texture source bound to a renderer. */
package com.ksyun.media.streamer.capture;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexSrcPin extends SrcPin<ImgTexFrame> {
    public final GLRender renderer;

    public ImgTexSrcPin(GLRender renderer) {
        this.renderer = renderer;
    }
}
