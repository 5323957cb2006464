/* Stand-in for the Agora RTM SDK (not served by any registry): see RtmClient. */
package io.agora.rtm;

public class SendMessageOptions {
}
