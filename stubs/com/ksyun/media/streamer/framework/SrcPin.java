/* Stand-in for the KSY streamer SDK (see AVFrameBase): the sending end; passes format and frames to its sinks. */
package com.ksyun.media.streamer.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SrcPin<T extends AVFrameBase> {
    private final List<SinkPin<T>> sinks = new CopyOnWriteArrayList<>();
    private Object format;

    public void connect(SinkPin<T> sink) {
        sinks.add(sink);
        if (format != null) {
            sink.onFormatChanged(format);
        }
    }

    public void disconnect(boolean recursive) {
        for (SinkPin<T> sink : sinks) {
            sink.onDisconnect(recursive);
        }
        sinks.clear();
    }

    public void disconnect(SinkPin<T> sink, boolean recursive) {
        if (sinks.remove(sink)) {
            sink.onDisconnect(recursive);
        }
    }

    public void onFormatChanged(Object format) {
        this.format = format;
        for (SinkPin<T> sink : sinks) {
            sink.onFormatChanged(format);
        }
    }

    public void onFrameAvailable(T frame) {
        for (SinkPin<T> sink : sinks) {
            sink.onFrameAvailable(frame);
        }
    }
}
