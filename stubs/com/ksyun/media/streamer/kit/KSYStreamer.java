/*
 * Stand-in for the KSY streamer SDK's streamer (a camera streaming engine and GL renderer, not rebuilt): it
 * keeps the audio, video and publishing settings it is given, reports the callbacks the app waits for (camera
 * ready, stream open) and hands one blank camera frame to its filter chain when the preview starts; nothing is
 * captured, encoded or sent.
 */
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.publisher.PublisherMgt;
import com.ksyun.media.streamer.publisher.RtmpPublisher;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamer {
    public interface OnInfoListener { void onInfo(int what, int msg1, int msg2); }
    public interface OnErrorListener { void onError(int what, int msg1, int msg2); }
    public interface OnLogEventListener { void onLogEvent(StringBuilder event); }

    public static final int KSY_STREAMER_OPEN_STREAM_SUCCESS = 0;
    public static final int KSY_STREAMER_CAMERA_INIT_DONE = 1000;

    protected Context mContext;
    protected GLRender mGLRender = new GLRender();
    protected CameraCapture mCameraCapture;
    protected ImgTexFilterMgt mImgTexFilterMgt;
    public PublisherMgt mPublisherMgt;
    public RtmpPublisher mRtmpPublisher;

    /** The encoder failures seen so far, read by the app's error handling. */
    public boolean hwEncoderFailed;
    public boolean swEncoderFailed;

    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private OnLogEventListener logEventListener;
    private GLSurfaceView displayPreview;
    private String url;
    private int audioSampleRate, audioKBitrate, audioEncodeProfile, audioChannels, audioEncodeMethod;
    private float voiceVolume, previewFps, targetFps, iFrameInterval;
    private boolean enableAudioMix, enableAudioPreview, muteAudio, frontCameraMirror, enableImgBufBeauty;
    private boolean enableAutoRestart, enableStreamStatModule = true, useDummyAudioCapture;
    private int autoRestartInterval, videoCodecId, encodeMethod, rotateDegrees;
    private int initVideoKBitrate, maxVideoKBitrate, minVideoKBitrate;
    private int previewWidth, previewHeight, targetWidth, targetHeight;
    private boolean previewing, streaming, audioCapturing, recording, paused, released;

    public KSYStreamer(Context context) {
        mContext = context;
        initModules();
    }

    protected void initModules() {
        mCameraCapture = new CameraCapture();
        mImgTexFilterMgt = new ImgTexFilterMgt();
        mPublisherMgt = new PublisherMgt();
        mRtmpPublisher = new RtmpPublisher();
        mPublisherMgt.addPublisher(mRtmpPublisher);
    }

    public GLRender getGLRender() { return mGLRender; }
    public CameraCapture getCameraCapture() { return mCameraCapture; }
    public ImgTexFilterMgt getImgTexFilterMgt() { return mImgTexFilterMgt; }
    public RtmpPublisher getRtmpPublisher() { return mRtmpPublisher; }

    public void setOnInfoListener(OnInfoListener listener) { infoListener = listener; }
    public void setOnErrorListener(OnErrorListener listener) { errorListener = listener; }
    public void setOnLogEventListener(OnLogEventListener listener) { logEventListener = listener; }
    public OnErrorListener getOnErrorListener() { return errorListener; }

    public void setAudioSampleRate(int rate) { audioSampleRate = rate; }
    public void setAudioKBitrate(int kbps) { audioKBitrate = kbps; }
    public void setAudioEncodeProfile(int profile) { audioEncodeProfile = profile; }
    public int getAudioEncodeProfile() { return audioEncodeProfile; }
    public void setAudioChannels(int channels) { audioChannels = channels; }
    public void setAudioEncodeMethod(int method) { audioEncodeMethod = method; }
    public void setVoiceVolume(float volume) { voiceVolume = volume; }
    public void setEnableAudioMix(boolean enable) { enableAudioMix = enable; }
    public void setEnableAudioPreview(boolean enable) { enableAudioPreview = enable; }
    public void setMuteAudio(boolean mute) { muteAudio = mute; }
    public void setUseDummyAudioCapture(boolean dummy) { useDummyAudioCapture = dummy; }
    public boolean isUseDummyAudioCapture() { return useDummyAudioCapture; }
    public void setPreviewFps(float fps) { previewFps = fps; }
    public void setTargetFps(float fps) { targetFps = fps; }
    public void setIFrameInterval(float seconds) { iFrameInterval = seconds; }
    public void setVideoCodecId(int id) { videoCodecId = id; }
    public void setFrontCameraMirror(boolean mirror) { frontCameraMirror = mirror; }
    public void setEncodeMethod(int method) { encodeMethod = method; }
    public int getVideoEncodeMethod() { return encodeMethod; }
    public void setEnableAutoRestart(boolean enable, int intervalMs) { enableAutoRestart = enable; autoRestartInterval = intervalMs; }
    public boolean getEnableAutoRestart() { return enableAutoRestart; }
    public void setEnableImgBufBeauty(boolean enable) { enableImgBufBeauty = enable; }
    public void setEnableStreamStatModule(boolean enable) { enableStreamStatModule = enable; }
    public void setVideoKBitrate(int initKbps, int maxKbps, int minKbps) {
        initVideoKBitrate = initKbps; maxVideoKBitrate = maxKbps; minVideoKBitrate = minKbps;
    }
    public int getInitVideoBitrate() { return initVideoKBitrate; }
    public int getMaxVideoBitrate() { return maxVideoKBitrate; }
    public int getMinVideoBitrate() { return minVideoKBitrate; }
    public void setPreviewResolution(int width, int height) { previewWidth = width; previewHeight = height; }
    public int getPreviewWidth() { return previewWidth; }
    public int getPreviewHeight() { return previewHeight; }
    public void setTargetResolution(int width, int height) { targetWidth = width; targetHeight = height; }
    public int getTargetWidth() { return targetWidth; }
    public int getTargetHeight() { return targetHeight; }
    public void setRotateDegrees(int degrees) { rotateDegrees = degrees; }
    public int getRotateDegrees() { return rotateDegrees; }
    public void setDisplayPreview(GLSurfaceView view) { displayPreview = view; }
    public GLSurfaceView getDisplayPreview() { return displayPreview; }
    public void setUrl(String url) { this.url = url; mRtmpPublisher.url = url; }
    public String getUrl() { return url; }

    public boolean isFrontCamera() { return mCameraCapture.facing == Camera.CameraInfo.CAMERA_FACING_FRONT; }

    /**
     * Only the stored facing flips: unlike the SDK, no camera is closed or reopened and the
     * preview is not restarted, so isFrontCamera simply alternates with each call.
     */
    public void switchCamera() {
        mCameraCapture.facing = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** Reports the camera ready, then hands a blank frame of the preview size to the filter chain. */
    public void startCameraPreview() {
        if (previewing || released) return;
        previewing = true;
        if (infoListener != null) infoListener.onInfo(KSY_STREAMER_CAMERA_INIT_DONE, 0, 0);
        // Each preview start sends just this one frame, with a fixed colour format, a fixed
        // texture id and no texture matrix, where the SDK sends a running stream of camera frames.
        ImgTexFormat format = new ImgTexFormat(1, previewWidth, previewHeight);
        mImgTexFilterMgt.getSinkPin().onFormatChanged(format);
        mImgTexFilterMgt.getSinkPin().onFrameAvailable(new ImgTexFrame(format, 1, null, System.currentTimeMillis()));
    }

    /**
     * Clears only the flag; unlike the SDK, no camera is closed.
     */
    public void stopCameraPreview() { previewing = false; }
    public boolean isPreviewing() { return previewing; }

    /** Opens the stream to the URL set before; without one it fails. */
    public boolean startStream() {
        if (url == null || url.isEmpty() || released) return false;
        streaming = true;
        audioCapturing = true;
        if (infoListener != null) infoListener.onInfo(KSY_STREAMER_OPEN_STREAM_SUCCESS, 0, 0);
        return true;
    }

    public boolean stopStream() {
        boolean was = streaming;
        streaming = false;
        return was;
    }

    public boolean isStreaming() { return streaming; }
    public void startAudioCapture() { audioCapturing = true; }
    public void stopAudioCapture() { audioCapturing = false; }
    public boolean isAudioCapturing() { return audioCapturing; }
    public void stopRecord() { recording = false; }
    public void onResume() { paused = false; }
    public void onPause() { paused = true; }
    public boolean isPaused() { return paused; }

    /**
     * Only flags change here, where the SDK frees its camera, GL and encoder resources;
     * audioCapturing keeps its value, and afterwards startCameraPreview returns at once and
     * startStream returns false.
     */
    public void release() {
        previewing = false;
        streaming = false;
        released = true;
    }

    public boolean isReleased() { return released; }
}
