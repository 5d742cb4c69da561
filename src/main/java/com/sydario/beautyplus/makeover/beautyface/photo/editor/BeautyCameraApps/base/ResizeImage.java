package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads an image file scaled to a given width, keeping its aspect ratio.
 */
public class ResizeImage {

    /**
     * Decodes the file at path and scales it to width pixels wide; the height follows the
     * image's aspect ratio. A path that does not decode gives a NullPointerException.
     */
    public Bitmap getScaledBitmap(String path, int width) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Float math before rounding: a 4000 × 3000 image at width 1080 gives 3000 × 1080 / 4000 =
        // 810.
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
