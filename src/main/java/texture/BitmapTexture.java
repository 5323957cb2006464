/*
 * Holds a bitmap together with the OpenGL 2D texture built from it, as a media source with fixed
 * orientation and no mirroring. load stores the bitmap and creates the texture, uploadTexture
 * rebuilds it, and close deletes the texture and recycles the bitmap. These GL calls need a
 * current GL context on the calling thread.
 */
package texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.widget.ImageView;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.tiktok.core.opengl.GlUtil;

import media.MediaSource;

/**
 * A media source that supplies a bitmap as a 2D OpenGL texture.
 */
public class BitmapTexture implements MediaSource {

    /**
     * -1 means no texture has been created yet.
     */
    public int textureId = -1;
    public Bitmap bitmap;

    public BitmapTexture() {
    }

    @Override
    public boolean isLoaded() {
        // Also asks GL whether the id still names a live texture, so a deleted texture makes this
        // false.
        return bitmap != null && GLES20.glIsTexture(textureId);
    }

    @Override
    public BytedEffectConstants.TextureFormat getTextureFormat() {
        return BytedEffectConstants.TextureFormat.Texure2D;
    }

    @Override
    public int uploadTexture() {
        // The old texture is deleted before a new one is created from the same bitmap, so repeated
        // uploads don't pile up textures.
        GlUtil.deleteTextureId(textureId);
        textureId = GlUtil.createImageTexture(bitmap);
        return textureId;
    }

    @Override
    public void release() {
    }

    @Override
    public void close() {
        GlUtil.deleteTextureId(textureId);
        // The null check and reset keep a second close from recycling the bitmap again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void load(Object data, SurfaceTexture.OnFrameAvailableListener frameAvailableListener, Context context, Boolean isFile) {
        bitmap = (Bitmap) data;
        textureId = GlUtil.createImageTexture(bitmap);
    }

    @Override
    public int getHeight() {
        // Width and height are 0 before load and after close.
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.CENTER_INSIDE;
    }

    @Override
    public boolean isMirrored() {
        return false;
    }

    @Override
    public int getRotationDegrees() {
        return 0;
    }

    @Override
    public long getTimestamp() {
        // Returns the current monotonic time on each call, so the value reflects when it is read,
        // not when the bitmap was loaded.
        return System.nanoTime();
    }

    @Override
    public int getOrientation() {
        return 0;
    }
}
