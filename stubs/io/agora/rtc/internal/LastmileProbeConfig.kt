/* Stand-in for the Agora RTC SDK (see RtcEngine.kt): what a last-mile network probe measures. */
package io.agora.rtc.internal

class LastmileProbeConfig {
    @JvmField var probeUplink = false
    @JvmField var probeDownlink = false
    @JvmField var expectedUplinkBitrate = 0
    @JvmField var expectedDownlinkBitrate = 0
}
