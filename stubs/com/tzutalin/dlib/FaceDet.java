/*
 * Stand-in for the dlib-android face detector (com.tzutalin.dlib.FaceDet), which needs a native
 * library that no served package provides. It does NOT detect anything and does not read the
 * model file it is given: detect() lays one face box out from the bitmap's size (the centre
 * 60% of the width, from 20% to 92% of the height) and puts the 68 points of the usual 68-point
 * order (jaw 0-16, brows 17-26, nose 27-35, eyes 36-47, mouth 48-67) inside it from one fixed
 * template (eyes at about 40% of the box height, nose tip 60%, mouth 78%, chin 96%), so the
 * tools have points where a centred, upright face would have them. A bitmap of one flat colour
 * has no face: the list is empty.
 */
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class FaceDet {

    /**
     * x, y of each landmark as fractions of the face box, in the 68-point order. Points 36-41 and
     * 17-21 are on the image's left (the subject's right eye and brow).
     */
    private static final float[][] TEMPLATE = {
            // jaw 0-16, from beside the right eye down round the chin to beside the left eye
            {0.03f, 0.40f}, {0.04f, 0.48f}, {0.06f, 0.56f}, {0.09f, 0.64f}, {0.13f, 0.72f},
            {0.19f, 0.80f}, {0.27f, 0.87f}, {0.38f, 0.93f}, {0.50f, 0.96f}, {0.62f, 0.93f},
            {0.73f, 0.87f}, {0.81f, 0.80f}, {0.87f, 0.72f}, {0.91f, 0.64f}, {0.94f, 0.56f},
            {0.96f, 0.48f}, {0.97f, 0.40f},
            // brows 17-21 and 22-26
            {0.12f, 0.28f}, {0.19f, 0.245f}, {0.27f, 0.235f}, {0.35f, 0.24f}, {0.43f, 0.26f},
            {0.57f, 0.26f}, {0.65f, 0.24f}, {0.73f, 0.235f}, {0.81f, 0.245f}, {0.88f, 0.28f},
            // nose bridge 27-30 and nostrils 31-35
            {0.50f, 0.37f}, {0.50f, 0.45f}, {0.50f, 0.53f}, {0.50f, 0.60f},
            {0.41f, 0.655f}, {0.45f, 0.67f}, {0.50f, 0.68f}, {0.55f, 0.67f}, {0.59f, 0.655f},
            // eye 36-41: outer corner, upper lid, inner corner, lower lid
            {0.20f, 0.40f}, {0.255f, 0.37f}, {0.32f, 0.37f}, {0.38f, 0.40f}, {0.32f, 0.425f},
            {0.255f, 0.425f},
            // eye 42-47: inner corner, upper lid, outer corner, lower lid
            {0.62f, 0.40f}, {0.68f, 0.37f}, {0.745f, 0.37f}, {0.80f, 0.40f}, {0.745f, 0.425f},
            {0.68f, 0.425f},
            // outer lips 48-59: left corner, upper lip, right corner, lower lip
            {0.34f, 0.78f}, {0.39f, 0.75f}, {0.45f, 0.735f}, {0.50f, 0.745f}, {0.55f, 0.735f},
            {0.61f, 0.75f}, {0.66f, 0.78f}, {0.61f, 0.82f}, {0.555f, 0.84f}, {0.50f, 0.845f},
            {0.445f, 0.84f}, {0.39f, 0.82f},
            // inner lips 60-67
            {0.36f, 0.78f}, {0.44f, 0.765f}, {0.50f, 0.77f}, {0.56f, 0.765f}, {0.64f, 0.78f},
            {0.56f, 0.795f}, {0.50f, 0.80f}, {0.44f, 0.795f},
    };

    public FaceDet(String landMarkPath) {
    }

    public List<VisionDetRet> detect(Bitmap bitmap) {
        List<VisionDetRet> ret = new ArrayList<>();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean flat = true;
        for (int pixel : pixels) {
            if (pixel != pixels[0]) {
                flat = false;
                break;
            }
        }
        if (flat) {
            return ret;
        }
        int left = width / 5;
        int right = width * 4 / 5;
        int top = height / 5;
        int bottom = height * 23 / 25;
        ArrayList<Point> landmarks = new ArrayList<>();
        for (float[] p : TEMPLATE) {
            landmarks.add(new Point(left + Math.round(p[0] * (right - left)),
                    top + Math.round(p[1] * (bottom - top))));
        }
        ret.add(new VisionDetRet(left, top, right, bottom, landmarks));
        return ret;
    }
}
