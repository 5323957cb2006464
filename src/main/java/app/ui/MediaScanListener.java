/*
 * Reacts to a finished media scan of a file by posting a ScanCompletedTask for that file to the
 * item holder's handler.
 */
package app.ui;

import app.svga.ScanCompletedTask;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final BeautyOptionAdapter.ItemHolder holder;
    public final File file;

    public MediaScanListener(BeautyOptionAdapter.ItemHolder holder, File file) {
        this.holder = holder;
        this.file = file;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Nothing is posted when the holder has no option bound.
        if (this.holder.option != null) {
            this.holder.handler.post(new ScanCompletedTask(this.holder, this.file));
        }
    }
}
