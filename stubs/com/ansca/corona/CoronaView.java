package com.ansca.corona;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Stand-in for the Corona game engine's view: no engine runs here. It keeps the game folder it was
 * started with, the events the app sends to the game and the listener that would receive the
 * game's events, so the app's side of the exchange runs.
 */
public class CoronaView extends FrameLayout {

    public interface CoronaEventListener {
        Object onReceivedCoronaEvent(CoronaView view, Hashtable event);
    }

    private final List<Hashtable> sentEvents = new ArrayList<>();
    private CoronaEventListener listener;
    private String gamePath;
    private boolean running;

    public CoronaView(Context context) {
        super(context);
    }

    public CoronaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String path) {
        gamePath = path;
        running = true;
    }

    public void setZOrderMediaOverlay(boolean mediaOverlay) {
    }

    public void setCoronaEventListener(CoronaEventListener listener) {
        this.listener = listener;
    }

    /** Sent events are kept in order, as the game would receive them. */
    public void sendEvent(Hashtable event) {
        sentEvents.add(event);
    }

    public List<Hashtable> getSentEvents() {
        return sentEvents;
    }

    public void resume() {
        running = gamePath != null;
    }

    public void destroy() {
        running = false;
        listener = null;
    }
}
