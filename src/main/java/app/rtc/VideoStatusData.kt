/*
 * Carries whether a video status belongs to the local user, and gives a fixed debug string.
 */
package app.rtc

class VideoStatusData {
    var isLocalUid = false

    /**
     * Only isLocalUid varies in the output; every other field is printed as the literal 0 or null.
     * Each quote character is converted with toString so that it closes the quoted value. The
     * result always has the form "VideoStatusData{mUid=0, …, isLocalUid=false, …}".
     */
    override fun toString(): String =
        "VideoStatusData{" +
                "mUid=" + 0 +
                ", mView=" + null +
                ", mStatus=" + 0 +
                ", mVolume=" + 0 +
                ", isLocalUid=" + isLocalUid +
                ", remoteResolutionInfo='" + null + '\''.toString() +
                ", remoteVideoDelayInfo='" + null + '\''.toString() +
                ", remoteAudioDelayJitterInfo='" + null + '\''.toString() +
                ", remoteAudioLostQualityInfo='" + null + '\''.toString() +
                ", localResolutionInfo='" + null + '\''.toString() +
                ", localLastmileDelayInfo='" + null + '\''.toString() +
                ", localVideoSendRecvInfo='" + null + '\''.toString() +
                ", localAudioSendRecvInfo='" + null + '\''.toString() +
                ", localCpuAppTotalInfo='" + null + '\''.toString() +
                ", sendRecvQualityInfo='" + null + '\''.toString() +
                ", localSendRecvLostInfo='" + null + '\''.toString() +
                '}'.toString()
}
