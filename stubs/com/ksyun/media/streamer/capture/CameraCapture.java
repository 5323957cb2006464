/* Stand-in for the KSY streamer SDK's camera capture (a device, see framework/AVFrameBase): no camera opens. */
package com.ksyun.media.streamer.capture;

import android.hardware.Camera;

public class CameraCapture {
    private Camera.Parameters parameters;
    public int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public int getCameraDisplayOrientation() { return 0; }

    /** Null while no camera is open, which is always here. */
    public Camera.Parameters getCameraParameters() { return parameters; }

    public void setCameraParameters(Camera.Parameters parameters) { this.parameters = parameters; }
}
