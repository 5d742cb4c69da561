package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One face landmark: its position in bitmap coordinates and its index in the detector's point list.
 */
public class Landmark {
    private final PointF beautycamera_position;
    private final int beautycamera_type;

    public Landmark(PointF position, int type) {
        this.beautycamera_position = position;
        this.beautycamera_type = type;
    }

    public PointF getPosition() {
        return beautycamera_position;
    }

    /**
     * The widened outline of an eye. Each side between two neighbouring landmarks is cut into
     * {@code parts} equal pieces, and every point is then moved {@code percent} per cent of its
     * distance from the eye centre away from the centre (towards it when {@code inwards}).
     */
    public static List<Landmark> generateExtendedLandmarks(List<Landmark> landmarks, int parts, int percent, boolean inwards) {
        PointF center = center(landmarks);
        // A percent of 20 gives a factor of 1.2 outwards or 0.8 inwards. With inwards, 100 puts
        // every point on the centre.
        float factor = inwards ? 1f - percent / 100f : 1f + percent / 100f;
        List<Landmark> result = new ArrayList<>();
        // The outline is closed. Six eye points with parts 4 give 6 × 4 = 24 points.
        for (PointF p : subdivide(landmarks, parts, true)) {
            result.add(new Landmark(new PointF(center.x + (p.x - center.x) * factor,
                    center.y + (p.y - center.y) * factor), -1));
        }
        return result;
    }

    /**
     * The outline of the under-eye patch. It runs along the lower lid from one eye corner to the
     * other (landmarks 3, 4, 5, 0 of the six eye points, each side cut into {@code parts} pieces),
     * then back along the same run moved down, by half of {@code percent} per cent of the eye
     * width at the corners up to one and a half times that in the middle, so the patch is a
     * crescent. Generated points carry the index -1, as do those of generateExtendedLandmarks.
     */
    public static List<Landmark> generateExtendedLandmarksForDarkPath(List<Landmark> landmarks, int parts, int percent) {
        int n = landmarks.size();
        List<Landmark> lowerLid = new ArrayList<>();
        // For six points, i runs 3 to 6 and 6 % 6 wraps to 0, giving landmarks 3, 4, 5, 0.
        for (int i = n / 2; i <= n; i++) {
            lowerLid.add(landmarks.get(i % n));
        }
        // The run is open: 3 sides × parts, plus the end corner. With parts 4 that is 13 points.
        List<PointF> lid = subdivide(lowerLid, parts, false);
        // The first and last lid points are the two eye corners, so this is the eye's horizontal
        // width.
        float width = Math.abs(lid.get(lid.size() - 1).x - lid.get(0).x);
        float depth = width * percent / 100f;
        List<Landmark> result = new ArrayList<>();
        for (PointF p : lid) {
            result.add(new Landmark(new PointF(p.x, p.y), -1));
        }
        int last = lid.size() - 1;
        // The lowered copy runs backwards, so the outline goes out along the lid and returns under
        // it without crossing itself.
        for (int i = last; i >= 0; i--) {
            PointF p = lid.get(i);
            double t = (double) i / last;
            float down = depth * (float) (0.5 + Math.sin(Math.PI * t));
            result.add(new Landmark(new PointF(p.x, p.y + down), -1));
        }
        return result;
    }

    /** The mean position of the landmarks. */
    static PointF center(List<Landmark> landmarks) {
        float x = 0, y = 0;
        for (Landmark landmark : landmarks) {
            x += landmark.getPosition().x;
            y += landmark.getPosition().y;
        }
        // An empty list gives NaN for both coordinates, since the sums are float.
        return new PointF(x / landmarks.size(), y / landmarks.size());
    }

    private static List<PointF> subdivide(List<Landmark> landmarks, int parts, boolean closed) {
        List<PointF> points = new ArrayList<>();
        int n = landmarks.size();
        // A closed run adds the side from the last landmark back to the first.
        int sides = closed ? n : n - 1;
        for (int i = 0; i < sides; i++) {
            PointF a = landmarks.get(i).getPosition();
            PointF b = landmarks.get((i + 1) % n).getPosition();
            for (int k = 0; k < parts; k++) {
                // k stops below parts, so each side adds its start and the points between, never
                // its end. No corner appears twice.
                float t = (float) k / parts;
                points.add(new PointF(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t));
            }
        }
        if (!closed) {
            // An open run has no closing side, so its final landmark is added here.
            PointF end = landmarks.get(n - 1).getPosition();
            points.add(new PointF(end.x, end.y));
        }
        return points;
    }
}
