/* Stand-in for the Agora RTM SDK (not served by any registry): see RtmClient. Attributes are never set here. */
package io.agora.rtm;

public class RtmChannelAttribute {
}
