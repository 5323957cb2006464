/*
 * Runnable that, when run, asks the SVGA image view it was built with to load or resume the frame
 * name it was built with; both values of kind reach the same loadOrResume call.
 */
package app.guide;

import com.pelvavik.svgaplayer.SVGAImageViewOptimized;

import kotlin.jvm.internal.Intrinsics;

public final class FrameRunnable implements Runnable {

    public final int kind;
    public final SVGAImageViewOptimized view;
    public final String frame;

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                SVGAImageViewOptimized imageView = this.view;
                String frame = this.frame;
                // Throws NullPointerException through the Kotlin runtime if the view or frame was
                // null, so loadOrResume never sees a null argument.
                Intrinsics.checkNotNullParameter(imageView, "$it");
                Intrinsics.checkNotNullParameter(frame, "$frame");
                imageView.loadOrResume(frame);
                return;
            }
            default: {
                SVGAImageViewOptimized imageView = this.view;
                String frame = this.frame;
                Intrinsics.checkNotNullParameter(imageView, "$it");
                Intrinsics.checkNotNullParameter(frame, "$frame");
                imageView.loadOrResume(frame);
                return;
            }
        }
    }

    public FrameRunnable(SVGAImageViewOptimized view, String frame, int kind) {
        this.kind = kind;
        this.view = view;
        this.frame = frame;
    }
}
