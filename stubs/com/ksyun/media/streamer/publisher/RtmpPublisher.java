/* Stand-in for the KSY streamer SDK's RTMP publisher (see framework/AVFrameBase): keeps the URL; sends nothing. */
package com.ksyun.media.streamer.publisher;

public class RtmpPublisher extends Publisher {
    public String url;

    public RtmpPublisher() { super("RtmpPub"); }
}
