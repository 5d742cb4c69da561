package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photo. The view covers the whole frame; the sticker bitmap is drawn through
 * a matrix that a drag moves and the corner control scales and rotates. In edit mode a border
 * and two controls are drawn: delete at the top-left corner, scale/rotate at the bottom-right.
 * Touches that miss the sticker are not taken, so they reach the stickers and frame below.
 */
public class StickerView extends View {

    /** Told what the user does with the sticker; the owner keeps the list of stickers. */
    public interface OperationListener {
        /**
         * Sent on a down on the delete control in edit mode. The view does not remove itself, so
         * the owner has to.
         */
        void onDeleteClick();

        /**
         * Sent when a sticker not in edit mode is touched. The view does not call setInEdit on
         * itself; the owner decides.
         */
        void onEdit(StickerView stickerView);

        /**
         * Always sent right after onEdit, so the owner can bring this sticker to the front.
         */
        void onTop(StickerView stickerView);
    }

    private static final int beautycamera_MODE_NONE = 0;
    private static final int beautycamera_MODE_DRAG = 1;
    private static final int beautycamera_MODE_ZOOM_ROTATE = 2;

    /**
     * Must be set before the first layout: onSizeChanged, onDraw and corners all read its size.
     */
    private Bitmap beautycamera_bitmap;
    private final Matrix beautycamera_matrix = new Matrix();
    private boolean beautycamera_inEdit;
    /**
     * Must be set before the sticker can be touched, because the touch code calls it without a
     * null check.
     */
    private OperationListener beautycamera_listener;
    private int beautycamera_mode = beautycamera_MODE_NONE;
    /**
     * Updated after every event, including the down, so the first move is measured from the down
     * point.
     */
    private float beautycamera_lastX;
    private float beautycamera_lastY;
    /**
     * The hit radius equals the drawn radius. For example, at density 3 it is 36 px.
     */
    private final float beautycamera_controlRadius;
    private final Paint beautycamera_bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint beautycamera_borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beautycamera_controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        beautycamera_controlRadius = 12 * density;
        beautycamera_borderPaint.setColor(Color.WHITE);
        beautycamera_borderPaint.setStyle(Paint.Style.STROKE);
        beautycamera_borderPaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        beautycamera_bitmap = bitmap;
        // The matrix is not reset, so a bitmap of another size keeps the old scale and position.
        invalidate();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        beautycamera_inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        beautycamera_listener = listener;
    }

    /**
     * On the first layout the sticker is centred and scaled so its longer side is half the
     * frame's shorter side. Later size changes leave it where the user put it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 && oldh == 0) {
            // Example: a 1080x1920 frame and a 400x200 bitmap give scale 540 / 400 = 1.35, so it
            // draws at 540x270 and moves by (270, 825).
            float scale = Math.min(w, h) / 2f
                    / Math.max(beautycamera_bitmap.getWidth(), beautycamera_bitmap.getHeight());
            // The scale is set before the translate so that the offset itself is not scaled.
            beautycamera_matrix.setScale(scale, scale);
            beautycamera_matrix.postTranslate((w - beautycamera_bitmap.getWidth() * scale) / 2f,
                    (h - beautycamera_bitmap.getHeight() * scale) / 2f);
        }
    }

    /** The four corners on screen: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = beautycamera_bitmap.getWidth();
        float h = beautycamera_bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        beautycamera_matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(beautycamera_bitmap, beautycamera_matrix, beautycamera_bitmapPaint);
        if (!beautycamera_inEdit) {
            return;
        }
        float[] p = corners();
        // i takes the values 0, 2, 4 and 6. The % 8 wraps the last side from bottom-left back to
        // top-left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], beautycamera_borderPaint);
        }
        float r = beautycamera_controlRadius;
        // Delete: a red disc with a white cross.
        beautycamera_controlPaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], r, beautycamera_controlPaint);
        // The cross reuses the white 2 dp border paint.
        canvas.drawLine(p[0] - r / 2, p[1] - r / 2, p[0] + r / 2, p[1] + r / 2, beautycamera_borderPaint);
        canvas.drawLine(p[0] - r / 2, p[1] + r / 2, p[0] + r / 2, p[1] - r / 2, beautycamera_borderPaint);
        // Scale and rotate: a green disc with a white ring.
        beautycamera_controlPaint.setColor(Color.rgb(0, 150, 0));
        canvas.drawCircle(p[4], p[5], r, beautycamera_controlPaint);
        canvas.drawCircle(p[4], p[5], r / 2, beautycamera_borderPaint);
    }

    private boolean onControl(float x, float y, float cx, float cy) {
        return Math.hypot(x - cx, y - cy) <= beautycamera_controlRadius;
    }

    /**
     * The touch is mapped back into bitmap coordinates, so the test holds at any scale or
     * rotation. The edges count as inside.
     */
    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        beautycamera_matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0
                && point[0] <= beautycamera_bitmap.getWidth() && point[1] <= beautycamera_bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] p = corners();
                // Delete is tested first, so it wins where the controls overlap on a small
                // sticker. It leaves the mode at NONE, so the moves that follow do nothing.
                if (beautycamera_inEdit && onControl(x, y, p[0], p[1])) {
                    beautycamera_listener.onDeleteClick();
                    return true;
                }
                // The scale control sits on the corner, partly outside the sticker, so it is
                // tested before onSticker.
                if (beautycamera_inEdit && onControl(x, y, p[4], p[5])) {
                    beautycamera_mode = beautycamera_MODE_ZOOM_ROTATE;
                } else if (onSticker(x, y)) {
                    // A touch on a sticker that is not in edit mode tells the owner and still
                    // starts a drag in the same gesture.
                    if (!beautycamera_inEdit) {
                        beautycamera_listener.onEdit(this);
                        beautycamera_listener.onTop(this);
                    }
                    beautycamera_mode = beautycamera_MODE_DRAG;
                } else {
                    // Returning false on the down means this view gets no more events for the
                    // gesture, so the touch passes to the views below.
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (beautycamera_mode == beautycamera_MODE_DRAG) {
                    beautycamera_matrix.postTranslate(x - beautycamera_lastX, y - beautycamera_lastY);
                } else if (beautycamera_mode == beautycamera_MODE_ZOOM_ROTATE) {
                    // The centre stays put; the corner follows the finger, so the size changes
                    // with its distance from the centre and the angle with its direction.
                    float[] p = corners();
                    // The midpoint of the top-left to bottom-right diagonal is the box centre at
                    // any rotation.
                    float cx = (p[0] + p[4]) / 2f;
                    float cy = (p[1] + p[5]) / 2f;
                    // Example: the finger moves from 100 px to 150 px away from the centre, which
                    // gives a scale of 1.5.
                    float scale = (float) (Math.hypot(x - cx, y - cy)
                            / Math.hypot(beautycamera_lastX - cx, beautycamera_lastY - cy));
                    // A jump of 360° where atan2 wraps at ±180° turns the sticker to the same
                    // place.
                    double degrees = Math.toDegrees(Math.atan2(y - cy, x - cx)
                            - Math.atan2(beautycamera_lastY - cy, beautycamera_lastX - cx));
                    // A uniform scale and a rotation about the same centre give the same result in
                    // either order.
                    beautycamera_matrix.postScale(scale, scale, cx, cy);
                    beautycamera_matrix.postRotate((float) degrees, cx, cy);
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beautycamera_mode = beautycamera_MODE_NONE;
                break;
        }
        beautycamera_lastX = x;
        beautycamera_lastY = y;
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
