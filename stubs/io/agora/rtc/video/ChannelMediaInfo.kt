/* Stand-in for the Agora RTC SDK (see RtcEngine.kt): one channel of a media relay. */
package io.agora.rtc.video

class ChannelMediaInfo(@JvmField val channelName: String?, @JvmField val token: String?, @JvmField val uid: Int)
