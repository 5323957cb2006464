package app.data;

import android.widget.ImageView;

import app.util.media.ImageLoader;
import app.logging3.Logger2;

/**
 * The app's shared callbacks of this shape: the feed video viewer's image loader and the listener
 * that logs a finished Google sign-out. {@code kind} tells the shared instances apart.
 */
public final class KindedHandler implements com.google.android.gms.tasks.OnCompleteListener, binding.ViewBinder {
    /**
     * Seventeen shared instances with kinds 0 to 20, skipping 5, 8, 9 and 14; since equals is not
     * overridden, two handlers of the same kind created separately are still different objects.
     */
    public static final KindedHandler KIND_4 = new KindedHandler(4);
    public static final KindedHandler KIND_6 = new KindedHandler(6);
    public static final KindedHandler KIND_7 = new KindedHandler(7);
    public static final KindedHandler KIND_10 = new KindedHandler(10);
    public static final KindedHandler KIND_11 = new KindedHandler(11);
    public static final KindedHandler KIND_12 = new KindedHandler(12);
    public static final KindedHandler KIND_13 = new KindedHandler(13);
    public static final KindedHandler KIND_15 = new KindedHandler(15);
    public static final KindedHandler KIND_16 = new KindedHandler(16);
    public static final KindedHandler KIND_17 = new KindedHandler(17);
    public static final KindedHandler KIND_18 = new KindedHandler(18);
    public static final KindedHandler KIND_19 = new KindedHandler(19);
    public static final KindedHandler KIND_20 = new KindedHandler(20);
    public static final KindedHandler KIND_0 = new KindedHandler(0);
    public static final KindedHandler KIND_1 = new KindedHandler(1);
    public static final KindedHandler KIND_2 = new KindedHandler(2);
    public static final KindedHandler KIND_3 = new KindedHandler(3);
    /**
     * Set once by the constructor; neither callback below reads it, so every kind behaves the
     * same.
     */
    public final int kind;

    /**
     * The kind is not checked.
     */
    public KindedHandler(int i) {
        this.kind = i;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        // Throws before logging when the task is null, naming the parameter "it".
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "it");
        // Logs on every completion without looking at whether the task succeeded.
        Logger2.DEFAULT.log("signed out from google", new Object[0]);
    }

    @Override
    public void loadImage(ImageView imageView, Object obj){
        // A non-String value throws ClassCastException here, while a null value passes through as
        // a null string.
        String str = (String) obj;
        // With no view, the call is a no-op and the cast above is the only work done.
        if (imageView != null) {
            ImageLoader.loadGiftImage(imageView, str, 0, false, false, false, null, null, null, 238);
        }
    }
}
