/* Stand-in for the KSY streamer SDK (see AVFrameBase): the receiving end of a pin connection. */
package com.ksyun.media.streamer.framework;

public abstract class SinkPin<T extends AVFrameBase> {
    public abstract void onFormatChanged(Object format);

    public abstract void onFrameAvailable(T frame);

    public void onDisconnect(boolean recursive) {
    }
}
