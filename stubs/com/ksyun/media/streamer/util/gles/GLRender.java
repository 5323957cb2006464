/*
 * Stand-in for the KSY streamer SDK's GL renderer (see framework/AVFrameBase): there is no GL thread, so
 * work queued for the next drawn frame runs at once on the caller's thread.
 */
package com.ksyun.media.streamer.util.gles;

public class GLRender {
    public void queueDrawFrameAppends(Runnable runnable) {
        runnable.run();
    }
}
