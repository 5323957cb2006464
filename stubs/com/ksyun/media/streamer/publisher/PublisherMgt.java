/* Stand-in for the KSY streamer SDK (see framework/AVFrameBase): the publishers the stream goes to. */
package com.ksyun.media.streamer.publisher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PublisherMgt {
    private final List<Publisher> publishers = new CopyOnWriteArrayList<>();

    public void addPublisher(Publisher publisher) {
        if (!publishers.contains(publisher)) publishers.add(publisher);
    }

    public void removePublisher(Publisher publisher) { publishers.remove(publisher); }

    public List<Publisher> getPublishers() { return publishers; }
}
