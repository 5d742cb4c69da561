/*
 * Static loaders that each build a Typeface from one bundled font file under the assets font
 * folder. Each call reads the asset again and returns a new Typeface, so callers that reuse a font
 * should keep the result rather than call the method again.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New;

import android.content.Context;
import android.graphics.Typeface;

public class FontFace {
    public static Typeface f1(Context context) {
        // Asset paths are case sensitive, so each string, including its .TTF or .ttf ending, must
        // match the file name exactly, or createFromAsset fails.
        return Typeface.createFromAsset(context.getAssets(), "font/f1.TTF");
    }

    public static Typeface f2(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f2.TTF");
    }

    public static Typeface f3(Context context) {
        // This method and f4, f5, f11, f13 and f16 use a lowercase .ttf ending; the others use
        // .TTF.
        return Typeface.createFromAsset(context.getAssets(), "font/f3.ttf");
    }

    public static Typeface f4(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f4.ttf");
    }

    public static Typeface f5(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f5.ttf");
    }

    public static Typeface f6(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f6.TTF");
    }

    public static Typeface f7(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f7.TTF");
    }

    public static Typeface f8(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f8.TTF");
    }

    public static Typeface f9(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f9.TTF");
    }

    public static Typeface f10(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f10.TTF");
    }

    public static Typeface f11(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f11.ttf");
    }

    public static Typeface f12(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f12.TTF");
    }

    public static Typeface f13(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f13.ttf");
    }

    public static Typeface f14(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f14.TTF");
    }

    public static Typeface f15(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f15.TTF");
    }

    public static Typeface f16(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f16.ttf");
    }

    public static Typeface f17(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/f17.TTF");
    }

    public static Typeface f18(Context context) {
        // f18 is the last loader; adding a font means adding its asset file and a matching method
        // here.
        return Typeface.createFromAsset(context.getAssets(), "font/f18.TTF");
    }
}
