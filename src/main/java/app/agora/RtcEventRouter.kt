/*
 * Logs three engine callbacks and mirrors the channel into the config passed in. A successful join
 * stores the channel's name in channelName and leaving sets it to null, so the field names the
 * joined channel only between those two events.
 */
package app.agora

import android.content.Context
import app.logging3.Logger2
import app.model.UserInfo
import io.agora.rtc.IRtcEngineEventHandler

/**
 * Receives the engine's events for [RtcEngineThread] and keeps its [UserInfo] in step with them.
 */
class RtcEventRouter(val context: Context, val config: UserInfo) {
    val engineEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            Logger2.logger.log("onJoinChannelSuccess $channel $uid $elapsed")
            config.channelName = channel
        }

        override fun onLeaveChannel(stats: RtcStats) {
            Logger2.logger.log("onLeaveChannel")
            config.channelName = null
        }

        override fun onLastmileQuality(quality: Int) {
            Logger2.logger.log("onLastmileQuality $quality")
        }
    }
}
