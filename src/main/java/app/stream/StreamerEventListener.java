/*
 * Routes callbacks from the streaming kit and from an image filter to the owning BeautyStreamer.
 * Stream errors are grouped by code: some stop recording, some stop camera preview, two cause no
 * action, and the rest stop the stream. The two encoder codes switch the video encode method
 * before stopping. Every error is then logged and passed to errorListener with extra as text. Info
 * events are logged; some are mapped to fixed names or consumed, and the rest go to infoListener.
 */
package app.stream;

import android.hardware.Camera;

import kotlin.jvm.internal.Intrinsics;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;

import java.util.Locale;

import app.logging3.Logger2;

public final /* synthetic */ class StreamerEventListener implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, ImgFilterBase.OnErrorListener {
	/**
	 * The streamer whose state and listeners every callback reads or updates.
	 */
	public final /* synthetic */ BeautyStreamer owner;

	public StreamerEventListener(BeautyStreamer beautyStreamer, int mode) {
		this.owner = beautyStreamer;
	}

	@Override // com.ksyun.media.streamer.kit.KSYStreamer.OnErrorListener
	public void onError(int what, int extra, int information) {
		BeautyStreamer beautyStreamer = this.owner;
		Intrinsics.checkNotNullParameter(beautyStreamer, "this$0");
		if (what != -1004 && what != -1003) {
			switch (what) {
				case -4004:
				case -4003:
				case -4002:
				case -4001:
				case -4000:
					// Codes -4000 to -4004 stop only the recording; stopStream is not called for
					// them.
					beautyStreamer.stopRecord();
					break;
				case -2007:
				case -2006:
				case -2002:
				case -2001:
					// These four codes stop the camera preview and leave the stream alone.
					beautyStreamer.stopCameraPreview();
					break;
				case -2005:
				case -2003:
					// Codes -2005 and -2003 change nothing here but still reach the log and
					// errorListener below.
					break;
				default:
				{
					// Any other code stops the stream and logs a line in the form "ERROR what -
					// extra - information", formatted with Locale.US.
					String reason = String.format(Locale.US, "ERROR %d - %d - %d", what, extra, information);
					beautyStreamer.stopStream();
					Logger2.error(reason);
					beautyStreamer.getEnableAutoRestart();
					break;
				}
			}
		} else {
			// Encoder failure: fall back to another encode method before stopping the stream
			int videoEncodeMethod = beautyStreamer.getVideoEncodeMethod();
			if (videoEncodeMethod == 2) {
				// Both failure flags persist across errors. A HW error after an earlier SW error
				// switches to method 1 (logged as SOFTWARE_COMPAT); otherwise it switches to
				// method 3 (logged as SOFTWARE).
				beautyStreamer.hwEncoderFailed = true;
				if (beautyStreamer.swEncoderFailed) {
					beautyStreamer.setEncodeMethod(1);
					Logger2.error("Got HW encoder error, switch to SOFTWARE_COMPAT mode");
				} else {
					beautyStreamer.setEncodeMethod(3);
					Logger2.error("Got HW encoder error, switch to SOFTWARE mode");
				}
			} else if (videoEncodeMethod == 3) {
				// Mirrors the hardware case: a SW error after an earlier HW error switches to
				// method 1, otherwise to method 2.
				beautyStreamer.swEncoderFailed = true;
				if (beautyStreamer.hwEncoderFailed) {
					beautyStreamer.setEncodeMethod(1);
					Logger2.error("Got SW encoder error, switch to SOFTWARE_COMPAT mode");
				} else {
					beautyStreamer.setEncodeMethod(2);
					Logger2.error("Got SW encoder error, switch to HARDWARE mode");
				}
			}
			// The stream stops in every encoder-error case, including when the current method is
			// neither 2 nor 3 and no switch is made.
			beautyStreamer.stopStream();
		}
		// Runs for every error code, after the code-specific handling.
		Logger2.error("BeliveStreamer | OnErrorListener | " + what + " - " + extra + " - " + information);
		BeautyStreamer.ErrorListener errorListener = beautyStreamer.errorListener;
		if (errorListener != null) {
			errorListener.onError(what, String.valueOf(extra));
		}
	}

	@Override // com.ksyun.media.streamer.kit.KSYStreamer.OnInfoListener
	public void onInfo(int what, int extra, int information) {
		BeautyStreamer beautyStreamer = this.owner;
		Intrinsics.checkNotNullParameter(beautyStreamer, "this$0");
		Logger2.info("KSY | OnInfoListener | " + what + " | " + extra + " | " + information);
		// Code 0 is forwarded as STREAMER_OPEN_STREAM_SUCCESS, and code 1 is dropped after
		// logging.
		if (what != 0) {
			if (what != 1) {
				if (what != 1000) {
					switch (what) {
						case 3001:
						case 3002:
						case 3003:
							// Codes 3001 to 3003 are logged but not forwarded.
							break;
						default:
							// Every other code goes to infoListener with extra as text.
							BeautyStreamer.InfoListener infoListener = beautyStreamer.infoListener;
							if (infoListener != null) {
								Intrinsics.checkNotNull(infoListener);
								infoListener.onInfo(what, String.valueOf(extra));
								return;
							}
							return;
					}
				} else {
					// On code 1000, antibanding is set to 50hz before the listener hears
					// STREAMER_CAMERA_INIT_DONE; if no camera parameters are available, that
					// setting is skipped.
					Camera.Parameters cameraParameters = beautyStreamer.getCameraCapture().getCameraParameters();
					if (cameraParameters != null) {
						cameraParameters.setAntibanding("50hz");
						beautyStreamer.getCameraCapture().setCameraParameters(cameraParameters);
					}
					BeautyStreamer.InfoListener infoListener2 = beautyStreamer.infoListener;
					if (infoListener2 != null) {
						Intrinsics.checkNotNull(infoListener2);
						infoListener2.onInfo(what, "STREAMER_CAMERA_INIT_DONE");
					}
				}
			}
		} else {
			BeautyStreamer.InfoListener infoListener3 = beautyStreamer.infoListener;
			if (infoListener3 != null) {
				Intrinsics.checkNotNull(infoListener3);
				infoListener3.onInfo(what, "STREAMER_OPEN_STREAM_SUCCESS");
			}
		}
	}

	@Override // com.ksyun.media.streamer.filter.imgtex.ImgFilterBase.OnErrorListener
	public void onError(ImgTexFilterBase filter, int errno) {
		BeautyStreamer beautyStreamer = this.owner;
		Intrinsics.checkNotNullParameter(beautyStreamer, "this$0");
		// Any filter error, whatever its errno, makes the filter manager call setFilter with 0 on
		// the streamer's GL render.
		beautyStreamer.getImgTexFilterMgt().setFilter(beautyStreamer.getGLRender(), 0);
	}
}
