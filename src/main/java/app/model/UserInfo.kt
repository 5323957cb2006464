package app.model

import io.agora.rtc.video.VideoEncoderConfiguration

/**
 * The local user's place in the RTC engine: its uid, role, video size and the channel it is in.
 */
class UserInfo {
    var uid = 0
    var clientRole = 0
    var videoDimension: VideoEncoderConfiguration.VideoDimensions? = null
    var channelName: String? = null
}
