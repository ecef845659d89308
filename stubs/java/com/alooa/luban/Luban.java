/* Stand-in for the unserved com.alooa image-compression library Luban: only the members this app calls. */
package com.alooa.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Shrinks photos to JPEG files in a target directory: scaled to fit the size limits, quality 60. */
public final class Luban {
    /** The longest side when no limit is set. */
    private static final int DEFAULT_MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final List<Object> mSources = new ArrayList<>();
        private String mTargetDir;
        private int mMaxWidth;
        private int mMaxHeight;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            mMaxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            mMaxHeight = maxHeight;
            return this;
        }

        /** Photos given as paths, Files or file Uris. */
        public <T> Builder load(List<T> sources) {
            mSources.addAll(sources);
            return this;
        }

        /** Compresses every photo, in order, on the calling thread. */
        public List<File> get() throws IOException {
            File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            List<File> result = new ArrayList<>();
            for (int i = 0; i < mSources.size(); i++) {
                File out = new File(dir, "luban_" + System.currentTimeMillis() + "_" + i + ".jpg");
                compress(path(mSources.get(i)), out);
                result.add(out);
            }
            return result;
        }

        private static String path(Object source) {
            if (source instanceof File) {
                return ((File) source).getAbsolutePath();
            }
            if (source instanceof Uri) {
                return ((Uri) source).getPath();
            }
            return String.valueOf(source);
        }

        private void compress(String path, File out) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (width <= 0 || height <= 0) {
                throw new IOException("not an image: " + path);
            }
            int maxWidth = mMaxWidth > 0 ? mMaxWidth : DEFAULT_MAX_SIDE;
            int maxHeight = mMaxHeight > 0 ? mMaxHeight : DEFAULT_MAX_SIDE;
            float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
            // Decode at the largest power-of-two reduction still at least the target size, then scale exactly.
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (width / (options.inSampleSize * 2) >= width * scale && height / (options.inSampleSize * 2) >= height * scale) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }
            int targetWidth = Math.max(1, Math.round(width * scale));
            int targetHeight = Math.max(1, Math.round(height * scale));
            if (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                bitmap.recycle();
            }
        }
    }
}
