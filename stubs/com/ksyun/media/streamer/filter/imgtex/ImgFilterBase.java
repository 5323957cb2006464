/* Stand-in for the KSY streamer SDK (see framework/AVFrameBase): a filter with sink pins in and one source pin out. */
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

public abstract class ImgFilterBase {
    public interface OnErrorListener {
        void onError(ImgTexFilterBase filter, int errno);
    }

    public abstract int getSinkPinNum();

    public abstract SinkPin<ImgTexFrame> getSinkPin(int index);

    public abstract SrcPin<ImgTexFrame> getSrcPin();
}
