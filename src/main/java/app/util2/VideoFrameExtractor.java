/*
 * Grabs one frame from a video source as a Bitmap, and returns null when the source can't be read.
 */
package app.util2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import app.logging3.Logger2;

public class VideoFrameExtractor {

    public static Bitmap extractFrame (String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(videoUrl);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            Logger2.log(ex.toString());
        } catch (RuntimeException ex) {
            // Other runtime failures yield no frame
        } finally {
            // Release runs on every path, so the retriever's resources are freed even after a
            // failed read; its own failures are only logged.
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                Logger2.logException(ex);
            }
        }

        return bitmap;
    }
}
