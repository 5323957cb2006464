/* Stand-in for the KSY streamer SDK (see framework/AVFrameBase): a named destination for the encoded stream. */
package com.ksyun.media.streamer.publisher;

public abstract class Publisher {
    private final String name;

    public Publisher(String name) { this.name = name; }

    public String getName() { return name; }
}
