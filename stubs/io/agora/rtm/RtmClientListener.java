/* Stand-in for the Agora RTM SDK (not served by any registry): see RtmClient. */
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    /** state: 1 disconnected, 2 connecting, 3 connected, 5 aborted; reason: 1 login, 2 login success, 6 logout, 8 remote login. */
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();

    void onPeersOnlineStatusChanged(Map<String, Integer> status);

    void onTokenPrivilegeWillExpire();
}
