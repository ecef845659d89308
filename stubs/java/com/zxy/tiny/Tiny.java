/* Stand-in for the unserved com.zxy.tiny (Tiny image compression) API: only the members this app calls. */
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses image files on a worker thread: each source is decoded scaled down so its longer side
 * is at most maxSide, written as JPEG at the given quality into the "tiny" folder of the app's cache
 * (given by init; the JVM's temp folder before that), and the output paths are handed to the
 * callback on the main thread.
 * Usage: Tiny.getInstance().source(paths).batchAsFile().withOptions(options).batchCompress(callback).
 */
public class Tiny {

    private static final Tiny INSTANCE = new Tiny();

    private static volatile File sCacheDir;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        sCacheDir = application.getCacheDir();
    }

    public BatchSource source(String[] paths) {
        return new BatchSource(paths);
    }

    public static class FileCompressOptions {
        /** JPEG quality, 0-100. */
        public int quality = 76;
        /** Longest side of the output in pixels. */
        public int maxSide = 1280;
    }

    public static class BatchSource {
        private final String[] mPaths;

        BatchSource(String[] paths) {
            mPaths = paths == null ? new String[0] : paths;
        }

        public BatchFileCompressor batchAsFile() {
            return new BatchFileCompressor(mPaths);
        }
    }

    public static class BatchFileCompressor {
        private final String[] mPaths;
        private FileCompressOptions mOptions = new FileCompressOptions();

        BatchFileCompressor(String[] paths) {
            mPaths = paths;
        }

        public BatchFileCompressor withOptions(FileCompressOptions options) {
            if (options != null) {
                mOptions = options;
            }
            return this;
        }

        public void batchCompress(final FileBatchCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String[] out = new String[mPaths.length];
                boolean allOk = true;
                for (int i = 0; i < mPaths.length; i++) {
                    String result = compress(mPaths[i], mOptions, i);
                    allOk &= result != null;
                    out[i] = result != null ? result : mPaths[i];
                }
                final boolean ok = allOk;
                if (callback != null) {
                    main.post(() -> callback.callback(ok, out));
                }
            }, "tiny-compress").start();
        }
    }

    /** Returns the output path, or null when the source is not a decodable image or cannot be written. */
    static String compress(String path, FileCompressOptions options, int index) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (longest / (sample * 2) >= options.maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > options.maxSide) {
            float scale = options.maxSide / (float) longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File base = sCacheDir != null ? sCacheDir : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "tiny");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, "tiny_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream os = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, os)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }
}
