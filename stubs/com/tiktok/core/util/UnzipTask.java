// Stand-in for the TikTok effects SDK's UnzipTask (no registry serves the SDK): copies the named
// asset folder into the app's files folder on a background thread, unpacking the .zip files in it,
// and reports start, messages and the outcome to the callback.
package com.tiktok.core.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipTask {
    public interface IUnzipViewCallback {
        Context getContext();

        void onStartTask();

        void onEndTask(boolean result);

        void onMessage(String msg);
    }

    private final IUnzipViewCallback callback;

    public UnzipTask(IUnzipViewCallback callback) {
        this.callback = callback;
    }

    public void execute(final String... folders) {
        callback.onStartTask();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = true;
            Context context = callback.getContext();
            for (String folder : folders) {
                try {
                    String[] children = context.getAssets().list(folder);
                    if (children == null || children.length == 0) throw new IOException("no asset folder " + folder);
                    copy(context.getAssets(), folder, new File(context.getFilesDir(), folder));
                } catch (IOException e) {
                    ok = false;
                    final String message = e.getMessage();
                    main.post(() -> callback.onMessage(message));
                }
            }
            final boolean result = ok;
            main.post(() -> callback.onEndTask(result));
        }).start();
    }

    private static void copy(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) copy(assets, path + "/" + child, new File(target, child));
        } else if (path.endsWith(".zip")) {
            try (ZipInputStream zip = new ZipInputStream(assets.open(path))) {
                File dir = target.getParentFile();
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    File out = new File(dir, entry.getName());
                    if (entry.isDirectory()) out.mkdirs();
                    else write(zip, out);
                }
            }
        } else {
            try (InputStream in = assets.open(path)) {
                write(in, target);
            }
        }
    }

    private static void write(InputStream in, File out) throws IOException {
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
        }
    }
}
