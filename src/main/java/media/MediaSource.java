package media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.widget.ImageView;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

/**
 * A picture source the post filter draws from (a bitmap, or a video decoding into a texture): it
 * loads its data, hands its current frame over as a GL texture, and tells how to place it.
 */
public interface MediaSource<T> {
    boolean isLoaded();

    BytedEffectConstants.TextureFormat getTextureFormat();

    /** Puts the current picture into a texture and returns its name. */
    int uploadTexture();

    void release();

    void close();

    void load(T data, SurfaceTexture.OnFrameAvailableListener frameAvailableListener, Context context, Boolean isFile);

    int getHeight();

    int getWidth();

    ImageView.ScaleType getScaleType();

    boolean isMirrored();

    int getRotationDegrees();

    long getTimestamp();

    int getOrientation();

    /** The texture holding the current frame. */
    default int textureId() {
        return uploadTexture();
    }

    /** Latches the newest frame before it is drawn; a still picture has nothing to latch. */
    default void updateFrame() {
    }

    /** Bits per second to encode this source at; 0 lets the encoder choose. */
    default int bitRate() {
        return 0;
    }
}
