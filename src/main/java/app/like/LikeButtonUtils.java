/*
 * Static helpers for a like button. They provide a fixed catalogue of on/off icon pairs per icon
 * type and a linear mapping between two ranges. They also convert a drawable into a bitmap
 * drawable of a given pixel size. The conversion accepts only bitmap, platform vector and compat
 * vector drawables, and throws for any other type.
 */
package app.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import com.knockknock.live.R;

import java.util.ArrayList;
import java.util.List;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class LikeButtonUtils {

    public static List<LikeItem> getLikeItems() {
        // A new list is built on every call, so callers may change it freely. The order is heart,
        // star, thumb.
        List<LikeItem> list = new ArrayList<>();
        list.add(new LikeItem(R.drawable.bls_ic_heart_on, R.drawable.bls_ic_heart_off, sg.galreno.klive.common.view.likeButton.IconType.Heart));
        list.add(new LikeItem(R.drawable.bls_ic_star_on, R.drawable.bls_ic_star_off, sg.galreno.klive.common.view.likeButton.IconType.Star));
        list.add(new LikeItem(R.drawable.bls_ic_thumb_on, R.drawable.bls_ic_thumb_off, sg.galreno.klive.common.view.likeButton.IconType.Thumb));
        return list;
    }

    /**
     * Maps x from the range x1..x2 onto y1..y2 without clamping. For example, x=5, x1=0, x2=10,
     * y1=100, y2=200 gives 100 + 100*0.5 = 150. If x1 equals x2 the division yields infinity or
     * NaN.
     */
    public static double lerp(double x, double x1, double x2, double y1, double y2) {
        return y1 + (y2 - y1) * ((x - x1) / (x2 - x1));
    }

    public static Drawable toBitmapDrawable(Context context, Drawable drawable, int width, int height) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // The existing bitmap keeps its own size, and only the final scale brings it to width
            // by height.
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof VectorDrawable) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            // Vector and VectorDrawableCompat drawables are rasterized straight at the target size, so the final
            // scale leaves that size unchanged.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else if (drawable instanceof VectorDrawableCompat) {
            VectorDrawableCompat d = (VectorDrawableCompat) drawable;
            // Width and height must be positive, otherwise Bitmap.createBitmap throws.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
        } else {
            throw new IllegalArgumentException("Unsupported drawable type");
        }

        // Scales to width by height with filtering. A 48x48 bitmap asked for at 96x96 comes back
        // as 96x96.
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

}
