/* Stand-in for the Agora RTM SDK (not served by any registry): one client's handle on a channel; see RtmClient. */
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    final RtmClient client;
    private final String id;
    private final RtmChannelListener listener;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    private List<RtmChannel> members() {
        List<RtmChannel> list = RtmClient.CHANNELS.get(id);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Membership lives only in RtmClient's in-process map, so only clients in this same process
     * see the join, unlike the SDK, which joins through Agora's servers.
     */
    public void join(ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (client.userId == null) {
                RtmClient.fail(callback, 102, "not logged in");
                return;
            }
            List<RtmChannel> list = members();
            if (!list.contains(this)) {
                RtmChannelMember me = new RtmChannelMember(client.userId, id);
                int count = list.size() + 1;
                for (RtmChannel other : list) {
                    RtmClient.post(() -> other.listener.onMemberJoined(me));
                    RtmClient.post(() -> other.listener.onMemberCountUpdated(count));
                }
                list.add(this);
                RtmClient.CHANNELS.put(id, list);
                RtmClient.post(() -> listener.onMemberCountUpdated(count));
            }
        }
        RtmClient.succeed(callback, null);
    }

    public void leave(ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (!members().contains(this)) {
                RtmClient.fail(callback, 5, "not in channel");
                return;
            }
            leaveLocked();
        }
        RtmClient.succeed(callback, null);
    }

    void leaveLocked() {
        List<RtmChannel> list = members();
        list.remove(this);
        if (list.isEmpty()) RtmClient.CHANNELS.remove(id);
        RtmChannelMember me = new RtmChannelMember(client.userId, id);
        int count = list.size();
        for (RtmChannel other : list) {
            RtmClient.post(() -> other.listener.onMemberLeft(me));
            RtmClient.post(() -> other.listener.onMemberCountUpdated(count));
        }
    }

    public void release() {
        synchronized (RtmClient.LOCK) {
            if (members().contains(this)) leaveLocked();
        }
    }

    /**
     * Only other handles joined in this process receive the message, each as a new copy holding
     * just the text, unlike the SDK, which delivers through Agora's servers.
     */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (!members().contains(this)) {
                RtmClient.fail(callback, 5, "not in channel");
                return;
            }
            RtmChannelMember me = new RtmChannelMember(client.userId, id);
            for (RtmChannel other : members()) {
                if (other == this) continue;
                RtmMessage copy = new RtmMessage();
                copy.setText(message == null ? null : message.getText());
                RtmClient.post(() -> other.listener.onMessageReceived(copy, me));
            }
        }
        RtmClient.succeed(callback, null);
    }

    public void getMembers(ResultCallback<? super List<RtmChannelMember>> callback) {
        List<RtmChannelMember> result = new ArrayList<>();
        synchronized (RtmClient.LOCK) {
            if (!members().contains(this)) {
                RtmClient.fail(callback, 5, "not in channel");
                return;
            }
            for (RtmChannel member : members()) result.add(new RtmChannelMember(member.client.userId, id));
        }
        RtmClient.post(() -> callback.onSuccess(result));
    }
}
