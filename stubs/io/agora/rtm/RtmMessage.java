/* Stand-in for the Agora RTM SDK (not served by any registry): see RtmClient. */
package io.agora.rtm;

public class RtmMessage {
    private String text;

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
