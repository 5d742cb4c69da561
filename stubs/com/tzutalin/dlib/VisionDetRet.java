/*
 * Stand-in for the dlib-android VisionDetRet (one detection result). It only carries what the
 * app reads: the face box and the 68 landmark points that the FaceDet stand-in lays out. It has
 * no label or confidence, and nothing here comes from a real detector.
 */
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;

public class VisionDetRet {
    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;
    private final ArrayList<Point> mLandmarkPoints;

    VisionDetRet(int left, int top, int right, int bottom, ArrayList<Point> landmarks) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        mLandmarkPoints = landmarks;
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getRight() {
        return mRight;
    }

    public int getBottom() {
        return mBottom;
    }

    public ArrayList<Point> getFaceLandmarks() {
        return mLandmarkPoints;
    }
}
