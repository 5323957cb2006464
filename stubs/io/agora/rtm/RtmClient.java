/*
 * Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves: an in-process message
 * hub with only the members the app calls. Every client created in this process (the app's and,
 * in a test, a second user's) logs in under a user id; peer messages go to the client logged in
 * under the peer id, channel messages to the other clients that joined the channel. Callbacks run
 * on one worker thread, in order, as the SDK's own callback thread would. Error codes: 3 peer
 * unreachable, 5 not in channel, 8 already logged in, 102 not logged in.
 */
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtmClient {
    static final Object LOCK = new Object();
    /** Clients logged in, by user id. */
    static final Map<String, RtmClient> ONLINE = new HashMap<>();
    /** Joined channel objects, by channel id. */
    static final Map<String, List<RtmChannel>> CHANNELS = new HashMap<>();
    static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtm-callbacks");
        t.setDaemon(true);
        return t;
    });

    final RtmClientListener listener;
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("invalid app id");
        return new RtmClient(listener);
    }

    static void post(Runnable r) {
        CALLBACKS.execute(r);
    }

    static <T> void succeed(ResultCallback<T> callback, T result) {
        if (callback != null) post(() -> callback.onSuccess(result));
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) post(() -> callback.onFailure(new ErrorInfo(code, description)));
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        RtmClient replaced;
        synchronized (LOCK) {
            if (this.userId != null) {
                fail(callback, 8, "already logged in");
                return;
            }
            if (userId == null || userId.isEmpty()) {
                fail(callback, 3, "invalid user id");
                return;
            }
            this.userId = userId;
            replaced = ONLINE.put(userId, this);
            if (replaced != null) replaced.dropSession();
        }
        if (replaced != null) post(() -> replaced.listener.onConnectionStateChanged(5, 8));
        post(() -> listener.onConnectionStateChanged(2, 1));
        post(() -> listener.onConnectionStateChanged(3, 2));
        succeed(callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, 102, "not logged in");
                return;
            }
            ONLINE.remove(userId);
            dropSession();
        }
        post(() -> listener.onConnectionStateChanged(1, 6));
        succeed(callback, null);
    }

    /** Leaves every channel this client joined; called under LOCK. */
    private void dropSession() {
        for (List<RtmChannel> joined : new ArrayList<>(CHANNELS.values())) {
            for (RtmChannel channel : new ArrayList<>(joined)) {
                if (channel.client == this) channel.leaveLocked();
            }
        }
        userId = null;
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(this, channelId, listener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        RtmClient peer;
        String from;
        synchronized (LOCK) {
            from = userId;
            if (from == null) {
                fail(callback, 102, "not logged in");
                return;
            }
            peer = ONLINE.get(peerId);
        }
        if (peer == null) {
            fail(callback, 3, "peer unreachable");
            return;
        }
        RtmMessage copy = new RtmMessage();
        copy.setText(message == null ? null : message.getText());
        post(() -> peer.listener.onMessageReceived(copy, from));
        succeed(callback, null);
    }
}
