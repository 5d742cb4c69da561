package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

/**
 * Builds gradients with random opaque colours over an area of the given size, for example the
 * text view's width and height. The radial gradient needs a size above 0, because its radius is
 * half the larger side.
 */
public class GradientManager {
    private Context mContext;
    private Point mSize;
    private Random mRandom = new Random();

    public GradientManager(Context context, Point size) {
        this.mContext = context;
        // The Point is kept, not copied, so a later change to it shows in the next gradient built.
        this.mSize = size;
    }

    /**
     * Runs from the top left corner to the bottom right corner.
     */
    public Shader getRandomLinearGradient() {
        // With no positions the colours are spaced evenly. MIRROR reflects the gradient past its
        // end points instead of clamping it.
        return new LinearGradient(0, 0, mSize.x, mSize.y, getRandomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomRadialGradient() {
        return new RadialGradient(mSize.x / 2f, mSize.y / 2f, Math.max(mSize.x, mSize.y) / 2f, getRandomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomSweepGradient() {
        // A sweep has no tile mode: the colours run once round the centre.
        return new SweepGradient(mSize.x / 2f, mSize.y / 2f, getRandomColors(), null);
    }

    /**
     * Two to four colours, spread evenly along the gradient.
     */
    private int[] getRandomColors() {
        // nextInt(3) gives 0 to 2, so there are 2 to 4 colours. The gradient constructors need at
        // least two.
        int[] colors = new int[2 + mRandom.nextInt(3)];
        for (int i = 0; i < colors.length; i++) {
            // Color.rgb sets alpha to 255, so every stop is opaque.
            colors[i] = Color.rgb(mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
        }
        return colors;
    }
}
