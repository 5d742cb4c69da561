package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * One detected face: the point runs the tools work on, picked by index from the detector's 68
 * points (jaw 0-16, brows 17-26, nose 27-35, eyes 36-47, mouth 48-67), and the face box. Left
 * and right are the image's sides. The runs are picked when the face is built, so a list of
 * fewer than 68 points (no face found) makes the constructor throw.
 */
public class Face {
    /**
     * Each cheek outline: below the ear (jaw 3), the ear lobe (jaw 1), under the outer eye
     * corner, beside the nostril and the mouth corner. Slim point 0 lies below point 1 (the
     * earring size), point 1 is on the face side (glasses width), and points 3 and 4 lie
     * towards the face centre, as BlushInit's pivots need.
     */
    private static final int[] LEFT_SLIM = {3, 1, 41, 31, 48};
    /**
     * This mirrors LEFT_SLIM point for point (jaw 13 and 15 for 3 and 1, then 46, 35, 54). Point i
     * on one side pairs with point i on the other, so keep both orders in step.
     */
    private static final int[] RIGHT_SLIM = {13, 15, 46, 35, 54};

    private final List<Landmark> beautycamera_leftEyeLandmarks;
    private final List<Landmark> beautycamera_rightEyeLandmarks;
    private final List<Landmark> beautycamera_leftSlimLandmarks;
    private final List<Landmark> beautycamera_rightSlimLandmarks;
    private final Rect beautycamera_faceRect;

    /**
     * @param rect the face box as {left, top, right, bottom}
     */
    public Face(List<Landmark> landmarks, int[] rect) {
        // The order inside each eye run matters. generateExtendedLandmarksForDarkPath takes points
        // 3, 4, 5 and 0 of it as the lower lid.
        beautycamera_leftEyeLandmarks = pick(landmarks, 36, 37, 38, 39, 40, 41);
        beautycamera_rightEyeLandmarks = pick(landmarks, 42, 43, 44, 45, 46, 47);
        beautycamera_leftSlimLandmarks = pick(landmarks, LEFT_SLIM);
        beautycamera_rightSlimLandmarks = pick(landmarks, RIGHT_SLIM);
        // Only the first four entries are read. A shorter array throws.
        beautycamera_faceRect = new Rect(rect[0], rect[1], rect[2], rect[3]);
    }

    /**
     * The landmark objects are shared with the caller's list, not copied. An index past the list's
     * end throws IndexOutOfBoundsException.
     */
    private static List<Landmark> pick(List<Landmark> landmarks, int... indices) {
        List<Landmark> run = new ArrayList<>();
        for (int index : indices) {
            run.add(landmarks.get(index));
        }
        return run;
    }

    /** The image-left eye (points 36-41): outer corner, upper lid, inner corner, lower lid. */
    public List<Landmark> getLeftEyeLandmarks() {
        return beautycamera_leftEyeLandmarks;
    }

    /** The image-right eye (points 42-47): inner corner, upper lid, outer corner, lower lid. */
    public List<Landmark> getRightEyeLandmarks() {
        return beautycamera_rightEyeLandmarks;
    }

    public List<Landmark> getLeftSlimLandmarks() {
        return beautycamera_leftSlimLandmarks;
    }

    public List<Landmark> getRightSlimLandmarks() {
        return beautycamera_rightSlimLandmarks;
    }

    /** The face box itself, not a copy: callers widen it in place. */
    public Rect getBeautycamera_faceRect() {
        return beautycamera_faceRect;
    }
}
