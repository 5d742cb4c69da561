package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/**
 * The palettes and the pixel work behind the eye tools. Every method is static; paths and rects
 * are in bitmap coordinates unless a method says otherwise.
 */
public class BeautyHelper {

    // 美瞳颜色
    public static int[] beautycamera_colorPaletteEyeColor = {
            0xFF1E88E5, 0xFF43A047, 0xFF6D4C41, 0xFF8E24AA, 0xFF757575,
            0xFF00ACC1, 0xFFFDD835, 0xFFE53935, 0xFF3949AB, 0xFF00897B
    };

    // 染发颜色: white keeps a hair style's own colours under the caller's LightingColorFilter.
    public static int[] beautycamera_colorPaletteHairColor = {
            0xFFFFFFFF, 0xFF3E2723, 0xFF6D4C41, 0xFFA1887F, 0xFFFFD54F, 0xFFFF7043,
            0xFFD32F2F, 0xFF8E24AA, 0xFF1E88E5, 0xFF43A047, 0xFF9E9E9E, 0xFF212121
    };

    /**
     * Tints the lens mask in place. A multiply blend of the colour over the mask, which is white,
     * gives the colour itself, so every pixel takes the colour's RGB and keeps its own alpha
     * (times the colour's). It reads only the alpha, so the same array can be tinted again with
     * another colour.
     */
    public static void eyeColorBlendMultiply(int[] pixels, int color) {
        // Integer division truncates: mask alpha 200 with colour alpha 128 gives 100. The palette
        // colours are opaque, so with them the mask alpha stays the same.
        for (int i = 0; i < pixels.length; i++) {
            int alpha = Color.alpha(pixels[i]) * Color.alpha(color) / 255;
            pixels[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    /** A closed path of straight lines through the landmarks in their order. */
    public static Path drawPath(List<Landmark> landmarks) {
        // An empty list gives an empty path.
        Path path = new Path();
        for (int i = 0; i < landmarks.size(); i++) {
            PointF p = landmarks.get(i).getPosition();
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        return path;
    }

    /**
     * A smooth closed outline for the under-eye patch: a curve through the midpoints of the
     * landmark outline, with each landmark as the control point, so the patch has no corners.
     */
    public static Path drawPathForDarkCircle(List<Landmark> landmarks) {
        Path path = new Path();
        // The list must not be empty, since get(n - 1) is read first. With points A, B, C the
        // curve starts at mid(C, A), bends towards A and reaches mid(A, B). It passes through the
        // midpoints, not the landmarks.
        int n = landmarks.size();
        PointF last = landmarks.get(n - 1).getPosition();
        PointF first = landmarks.get(0).getPosition();
        path.moveTo((last.x + first.x) / 2, (last.y + first.y) / 2);
        for (int i = 0; i < n; i++) {
            PointF p = landmarks.get(i).getPosition();
            PointF next = landmarks.get((i + 1) % n).getPosition();
            path.quadTo(p.x, p.y, (p.x + next.x) / 2, (p.y + next.y) / 2);
        }
        path.close();
        return path;
    }

    /** The path's bounds rounded outwards, one pixel wider for its antialiased edge, inside the bitmap. */
    public static Rect computeBounds(Path path, Bitmap bitmap) {
        return computeBoundsWithRadius(path, bitmap, 1);
    }

    /** The path's bounds rounded outwards and padded by radius on every side, inside the bitmap. */
    public static Rect computeBoundsWithRadius(Path path, Bitmap bitmap, int radius) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect rect = new Rect();
        // roundOut floors left and top and ceils right and bottom. Example: 10.3 to 20.6 becomes
        // 10 to 21, then 9 to 22 after a radius of 1.
        bounds.roundOut(rect);
        rect.inset(-radius, -radius);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    /** The mean colour of the bitmap inside rect, opaque. */
    public static int getAverageColor(Bitmap bitmap, Rect rect) {
        // rect must lie inside the bitmap, or getPixels throws.
        int[] pixels = new int[rect.width() * rect.height()];
        bitmap.getPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
        // The sums are long because an int would overflow past about 8.4 million white pixels
        // (2^31 / 255).
        long red = 0, green = 0, blue = 0;
        for (int pixel : pixels) {
            red += Color.red(pixel);
            green += Color.green(pixel);
            blue += Color.blue(pixel);
        }
        // The max keeps the division defined when pixels is empty, which gives black.
        int count = Math.max(1, pixels.length);
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }

    /**
     * Fills dst (a rect-sized bitmap) with the source pixels under rect and lays the path, in
     * the paint's colour, over them with a blurred edge, so the patch fades into the photo. The
     * path is in bitmap coordinates; the canvas is retargeted to dst.
     */
    public static void featherBitmap(Canvas canvas, Path path, Rect rect, Bitmap src, Bitmap dst, Paint paint) {
        // dst must be mutable and at least rect's size.
        canvas.setBitmap(dst);
        canvas.drawBitmap(src, rect, new Rect(0, 0, rect.width(), rect.height()), null);
        // This copy leaves the caller's paint with its own style and no mask filter.
        Paint feather = new Paint(paint);
        feather.setStyle(Paint.Style.FILL);
        // BlurMaskFilter needs a radius above 0. For example, a 40 px tall patch is blurred by 10
        // px.
        feather.setMaskFilter(new BlurMaskFilter(Math.max(1, rect.height() / 4f), BlurMaskFilter.Blur.NORMAL));
        canvas.save();
        // The translate maps bitmap coordinates onto dst. save and restore hand the canvas back
        // without it.
        canvas.translate(-rect.left, -rect.top);
        canvas.drawPath(path, feather);
        canvas.restore();
    }

    /**
     * The square the enlarge warp works in: centred on the eye, as wide as two eye widths, inside
     * the bitmap. An empty Rect when there is no eye. The square stays clear of the nose bridge
     * on its own, so the nose points are not needed for it.
     */
    public static Rect getEyeRectanglePositions(List<Landmark> eye, List<Landmark> nose, Bitmap bitmap) {
        if (eye == null || eye.size() == 0) {
            return new Rect();
        }
        PointF center = Landmark.center(eye);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (Landmark landmark : eye) {
            minX = Math.min(minX, landmark.getPosition().x);
            maxX = Math.max(maxX, landmark.getPosition().x);
        }
        // half is the whole eye width. Example: x from 100 to 140 gives half 40 and an 80x80
        // square.
        int half = Math.round(maxX - minX);
        Rect rect = new Rect((int) center.x - half, (int) center.y - half, (int) center.x + half, (int) center.y + half);
        // intersect returns false when the square misses the bitmap, and then an empty Rect is
        // returned.
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return new Rect();
        }
        return rect;
    }

    /**
     * Magnifies the eye: inside the largest circle round the eye centre that fits in rect, each
     * pixel is taken from nearer the centre, most at the centre and not at all at the circle's
     * edge, so the eye grows and the picture outside the circle stays put. Strength is
     * progress / 50 (0.7 at the seek bar's top, 35). Reads bitmap, draws onto canvas.
     */
    public static void enlargeEyes(Canvas canvas, Bitmap bitmap, List<Landmark> eye, Rect rect, int progress, Paint paint) {
        int w = rect.width();
        int h = rect.height();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, rect.left, rect.top, w, h);
        int[] dst = new int[w * h];
        PointF center = Landmark.center(eye);
        // The centre is moved into rect-local coordinates to match the pixel arrays.
        float cx = center.x - rect.left;
        float cy = center.y - rect.top;
        // The radius is the distance to the nearest side. If it is 0, every pixel is copied
        // unchanged.
        float radius = Math.min(Math.min(cx, cy), Math.min(w - 1 - cx, h - 1 - cy));
        float r2 = radius * radius;
        float strength = progress / 50f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx;
                float dy = y - cy;
                float d2 = dx * dx + dy * dy;
                if (d2 >= r2) {
                    dst[y * w + x] = src[y * w + x];
                } else {
                    // k runs from 1 - strength at the centre to 1 at the circle's edge. Example at
                    // progress 35: at the centre k = 0.3, so a pixel 10 px out samples from 3 px
                    // out. k stays at or above 0 only while progress <= 50.
                    float k = 1f - strength * (1f - d2 / r2);
                    dst[y * w + x] = sample(src, w, h, cx + dx * k, cy + dy * k);
                }
            }
        }
        // The new pixels are drawn back at rect's offset in the full picture.
        canvas.drawBitmap(Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888), rect.left, rect.top, paint);
    }

    /**
     * The under-eye patch to draw back at its rect: the feathered skin patch (see featherBitmap)
     * cut to the path (patch-local) and laid on with an alpha of progress * 7, so at the seek
     * bar's top, 35, it is almost all skin colour. The caller owns the returned bitmap.
     */
    public static Bitmap removeDarkCircles(Canvas canvas, Bitmap eyeBag, Path path, Paint pathPaint, Paint rectPaint, int progress) {
        // The result has the patch's size, and the canvas is left pointing at it.
        Bitmap result = Bitmap.createBitmap(eyeBag.getWidth(), eyeBag.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(result);
        canvas.drawPath(path, pathPaint);
        // rectPaint draws SRC_IN, so the patch lands only inside the path just drawn.
        rectPaint.setAlpha(Math.min(255, progress * 7));
        canvas.drawBitmap(eyeBag, 0, 0, rectPaint);
        return result;
    }

    /**
     * Lightens the eye: the saved pixels under rect, each channel moved towards white by
     * strength per cent, are cut to the path (rect-local) and drawn over the session canvas at
     * rect. The caller passes twice the seek value, so 70 at the bar's top.
     */
    public static void brightenEyes(Canvas sessionCanvas, Canvas canvas, Bitmap saved, Path path, Rect rect, Paint pathPaint, Paint rectPaint, Paint drawPaint, int strength) {
        // The eye bitmap has rect's size, so path must be in rect-local coordinates.
        Bitmap eye = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(eye);
        canvas.drawPath(path, pathPaint);
        // Example: strength 70 gives s = 0.7, and a channel of 100 becomes 0.3 × 100 + 178.5 =
        // 208.5.
        float s = Math.min(100, strength) / 100f;
        ColorMatrix lighten = new ColorMatrix(new float[]{
                1 - s, 0, 0, 0, 255 * s,
                0, 1 - s, 0, 0, 255 * s,
                0, 0, 1 - s, 0, 255 * s,
                0, 0, 0, 1, 0});
        // rectPaint draws SRC_IN, so the lightened pixels land only inside the eye path.
        rectPaint.setAlpha(255);
        rectPaint.setColorFilter(new ColorMatrixColorFilter(lighten));
        canvas.drawBitmap(saved, rect, new Rect(0, 0, rect.width(), rect.height()), rectPaint);
        // The filter is cleared so the caller's paint goes back without it.
        rectPaint.setColorFilter(null);
        sessionCanvas.drawBitmap(eye, rect.left, rect.top, drawPaint);
        eye.recycle();
    }

    /** Bilinear sample of a w x h pixel array at (x, y), clamped to the array. */
    private static int sample(int[] pixels, int w, int h, float x, float y) {
        // The coordinates are clamped so a sample never reads outside the array. At the last row
        // or column, both neighbours are the same pixel.
        x = Math.max(0, Math.min(w - 1, x));
        y = Math.max(0, Math.min(h - 1, y));
        int x0 = (int) x, y0 = (int) y;
        int x1 = Math.min(w - 1, x0 + 1), y1 = Math.min(h - 1, y0 + 1);
        float fx = x - x0, fy = y - y0;
        int c00 = pixels[y0 * w + x0], c10 = pixels[y0 * w + x1];
        int c01 = pixels[y1 * w + x0], c11 = pixels[y1 * w + x1];
        int result = 0;
        // The shifts 0, 8, 16 and 24 cover blue, green, red and alpha. >>> keeps the alpha byte
        // from being sign-extended. Example: fx 0.25 between 0 and 200 gives 50.
        for (int shift = 0; shift <= 24; shift += 8) {
            float top = ((c00 >>> shift) & 0xFF) * (1 - fx) + ((c10 >>> shift) & 0xFF) * fx;
            float bottom = ((c01 >>> shift) & 0xFF) * (1 - fx) + ((c11 >>> shift) & 0xFF) * fx;
            // Each rounded value is at most 255, so it fits its byte without carrying into the
            // next.
            result |= Math.round(top * (1 - fy) + bottom * fy) << shift;
        }
        return result;
    }
}
