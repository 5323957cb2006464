/*
 * Stand-in for the KSY streamer SDK (a camera streaming engine and GL renderer, not rebuilt): its frame
 * pipeline only hands frames from pin to pin; nothing is captured, rendered or encoded.
 */
package com.ksyun.media.streamer.framework;

/** A media frame with its presentation time in milliseconds. */
public class AVFrameBase {
    public long pts;
}
