package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.subfile;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for an ImageView. Each one replaces the view's colour filter with its own colour
 * matrix, so the bitmap itself is never changed and the last effect applied is the one shown.
 * A matrix row gives one output channel (R, G, B, A) from the input R, G, B, A plus an offset.
 */
public class Effects {

    private static void apply(ImageView imageView, float[] matrix) {
        // The matrix takes 20 values, four rows of five. Offsets are on the 0 to 255 scale, and
        // every result is clamped to 0 to 255.
        imageView.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(matrix)));
    }

    /** Removes any effect. */
    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /** Black and white. */
    public static void applyEffect1(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 sets every channel to a weighted luminance.
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView imageView) {
        // White becomes (255, 255, 239): the row sums are 1.351, 1.203 and 0.937, and the first
        // two clamp.
        apply(imageView, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Negative. */
    public static void applyEffect3(ImageView imageView) {
        // Each channel becomes 255 - c, so (200, 100, 0) becomes (55, 155, 255). Alpha is kept.
        apply(imageView, new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }

    /** Warm: more red, less blue. */
    public static void applyEffect4(ImageView imageView) {
        // Red 200 becomes 250. Blue 200 becomes 160.
        apply(imageView, new float[]{
                1.2f, 0, 0, 0, 10,
                0, 1.05f, 0, 0, 0,
                0, 0, 0.8f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Cool: more blue, less red. */
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, new float[]{
                0.8f, 0, 0, 0, 0,
                0, 1.05f, 0, 0, 0,
                0, 0, 1.2f, 0, 10,
                0, 0, 0, 1, 0});
    }

    /** Vivid: double saturation. */
    public static void applyEffect6(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation above 1 pushes the channels away from grey, and the values clamp at 0 and
        // 255.
        matrix.setSaturation(2);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Faded: half saturation. */
    public static void applyEffect7(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.5f);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Bright. */
    public static void applyEffect8(ImageView imageView) {
        // Every channel gains 40, so anything from 215 up ends at 255.
        apply(imageView, new float[]{
                1, 0, 0, 0, 40,
                0, 1, 0, 0, 40,
                0, 0, 1, 0, 40,
                0, 0, 0, 1, 0});
    }

    /** Dark. */
    public static void applyEffect9(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // An alpha scale of 1 keeps transparency. A channel of 200 becomes 140.
        matrix.setScale(0.7f, 0.7f, 0.7f, 1);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** High contrast around mid grey. */
    public static void applyEffect10(ImageView imageView) {
        // The output is 1.5c - 64, so 128 stays 128, 200 becomes 236, and anything up to 42
        // becomes 0.
        apply(imageView, new float[]{
                1.5f, 0, 0, 0, -64,
                0, 1.5f, 0, 0, -64,
                0, 0, 1.5f, 0, -64,
                0, 0, 0, 1, 0});
    }

    /** Low contrast around mid grey. */
    public static void applyEffect11(ImageView imageView) {
        // The output is 0.6c + 51, so 0 to 255 squeezes into 51 to 204 around 127.5.
        apply(imageView, new float[]{
                0.6f, 0, 0, 0, 51,
                0, 0.6f, 0, 0, 51,
                0, 0, 0.6f, 0, 51,
                0, 0, 0, 1, 0});
    }

    /** Vintage: washed-out yellowed tones. */
    public static void applyEffect12(ImageView imageView) {
        // Black becomes (30, 20, 10) and white becomes (255, 255, 214).
        apply(imageView, new float[]{
                0.6f, 0.3f, 0.1f, 0, 30,
                0.2f, 0.7f, 0.1f, 0, 20,
                0.2f, 0.1f, 0.5f, 0, 10,
                0, 0, 0, 1, 0});
    }

    /** Polaroid. */
    public static void applyEffect13(ImageView imageView) {
        // The rows sum to 1.314, 1.134 and 1.451, so grey 100 becomes (131, 113, 145).
        apply(imageView, new float[]{
                1.438f, -0.062f, -0.062f, 0, 0,
                -0.122f, 1.378f, -0.122f, 0, 0,
                -0.016f, -0.016f, 1.483f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Green tint. */
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, new float[]{
                0.85f, 0, 0, 0, 0,
                0, 1.15f, 0, 0, 20,
                0, 0, 0.85f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Pink tint. */
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, new float[]{
                1.1f, 0, 0, 0, 25,
                0, 0.9f, 0, 0, 0,
                0, 0, 1.05f, 0, 15,
                0, 0, 0, 1, 0});
    }

    /** Red and blue swapped. */
    public static void applyEffect16(ImageView imageView) {
        // Applying this twice gives back the original.
        apply(imageView, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Channels shifted: red from green, green from blue, blue from red. */
    public static void applyEffect17(ImageView imageView) {
        // Applying this three times gives back the original.
        apply(imageView, new float[]{
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Hue turned half way round. */
    public static void applyEffect18(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(0, 180);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Hard black and white. */
    public static void applyEffect19(ImageView imageView) {
        // Each channel is 2 × grey - 128, so grey up to 64 becomes black and grey from 192 becomes
        // white.
        apply(imageView, new float[]{
                0.6f, 1.2f, 0.2f, 0, -128,
                0.6f, 1.2f, 0.2f, 0, -128,
                0.6f, 1.2f, 0.2f, 0, -128,
                0, 0, 0, 1, 0});
    }

    /** Cyan: no red. */
    public static void applyEffect20(ImageView imageView) {
        apply(imageView, new float[]{
                0, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Golden. */
    public static void applyEffect21(ImageView imageView) {
        // Black becomes (20, 15, 0) and white becomes (255, 255, 153).
        apply(imageView, new float[]{
                1.1f, 0.1f, 0, 0, 20,
                0.05f, 1, 0, 0, 15,
                0, 0, 0.6f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Night: dark grey with a blue cast. */
    public static void applyEffect22(ImageView imageView) {
        // Black becomes (0, 10, 40) and white becomes about (128, 138, 219).
        apply(imageView, new float[]{
                0.15f, 0.3f, 0.05f, 0, 0,
                0.15f, 0.3f, 0.05f, 0, 10,
                0.2f, 0.4f, 0.1f, 0, 40,
                0, 0, 0, 1, 0});
    }
}
