/* Stand-in for the unserved com.alooa zxing library's EncodingHelper: only the members this app calls, encoded with
 * com.google.zxing:core. */
package com.alooa.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** Makes a QR code bitmap of a text, with an optional logo in its middle. */
public final class EncodingHelper {
    private static final int SIZE = 500;
    private final String mContent;
    private Bitmap mLogo;

    private EncodingHelper(String content) {
        mContent = content;
    }

    public static EncodingHelper with(String content) {
        return new EncodingHelper(content);
    }

    /** Drawn over the middle fifth of the code; high error correction keeps the code readable. */
    public EncodingHelper logo(Bitmap logo) {
        mLogo = logo;
        return this;
    }

    public Bitmap createQRCode() throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(mContent, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (mLogo != null) {
            int side = width / 5;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            Canvas canvas = new Canvas(bitmap);
            Paint white = new Paint();
            white.setColor(Color.WHITE);
            int border = side / 10;
            canvas.drawRect(left - border, top - border, left + side + border, top + side + border, white);
            canvas.drawBitmap(mLogo, null, new Rect(left, top, left + side, top + side), null);
        }
        return bitmap;
    }
}
