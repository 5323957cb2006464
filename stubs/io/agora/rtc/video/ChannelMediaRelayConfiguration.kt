/* Stand-in for the Agora RTC SDK (see RtcEngine.kt): where a media relay sends this channel's stream. */
package io.agora.rtc.video

class ChannelMediaRelayConfiguration {
    val destChannelMediaInfos = mutableMapOf<String, ChannelMediaInfo>()

    fun setDestChannelInfo(channelName: String, destInfo: ChannelMediaInfo) {
        destChannelMediaInfos[channelName] = destInfo
    }
}
