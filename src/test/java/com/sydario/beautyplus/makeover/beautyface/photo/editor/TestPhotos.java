/*
 * Builds small bitmaps for the tests and saves them to disk. face paints a blue-grey background, a
 * skin-coloured oval and a hard-edged checker of darker 2 by 2 squares, while flat is a single
 * grey. write creates the parent folders and always stores PNG data, whatever the file's
 * extension.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test photos: a skin-toned face-like picture with texture, and a flat one with no face. */
public final class TestPhotos {
    private TestPhotos() {
    }

    public static Bitmap face(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(60, 90, 140));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(224, 172, 140));
        // The oval spans 15% to 85% of the width and 10% to 95% of the height; for 300 by 300 that
        // is x 45..255 and y 30..285.
        canvas.drawOval(width * 0.15f, height * 0.1f, width * 0.85f, height * 0.95f, paint);
        // A fine checker texture gives every region local contrast.
        paint.setAntiAlias(false);
        paint.setColor(Color.rgb(196, 140, 110));
        for (int y = 0; y < height; y += 4) {
            // Every other 4-pixel row starts at x = 2 instead of 0, so at y = 0 squares sit at x
            // 0, 4, 8 and at y = 4 at x 2, 6, 10, which forms a checkerboard.
            for (int x = (y / 4) % 2 * 2; x < width; x += 4) {
                canvas.drawRect(x, y, x + 2, y + 2, paint);
            }
        }
        return bitmap;
    }

    public static Bitmap flat(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(128, 128, 128));
        return bitmap;
    }

    public static File write(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the saved pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
