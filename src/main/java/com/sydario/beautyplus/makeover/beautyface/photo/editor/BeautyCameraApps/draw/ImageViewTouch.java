package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView whose bitmap is placed by its image matrix: fitted to the view when set, then
 * panned with one finger and zoomed with two.
 */
public class ImageViewTouch extends ImageView {

    /**
     * Touches edit this matrix; each change is handed to the view as a new Matrix built from it,
     * so the view never holds this instance.
     */
    private final Matrix beautycamera_matrix = new Matrix();
    /**
     * Set when a reset is asked before the view has a size; cleared by the first layout that has
     * one.
     */
    private boolean beautycamera_fitPending = false;
    /**
     * Last anchor in view coordinates (the finger, or the two fingers' midpoint) and the last
     * finger spread, the baseline for the next zoom ratio.
     */
    private float beautycamera_lastX, beautycamera_lastY, beautycamera_lastDistance;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix takes effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Sets the bitmap; with reset true the zoom and pan are dropped and the bitmap is fitted to
     * the view, centred. A view not laid out yet is fitted on its first layout.
     */
    public void setImageBitmapReset(Bitmap bitmap, boolean reset) {
        // Set again in case a caller changed the scale type since construction.
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        if (reset) {
            if (getWidth() <= 0 || getHeight() <= 0) {
                beautycamera_fitPending = true;
            } else {
                fitToView();
            }
        }
    }

    private void fitToView() {
        beautycamera_matrix.reset();
        Drawable drawable = getDrawable();
        // A drawable with no bitmap has no size, so it keeps the identity matrix.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            // The smaller ratio fits the whole bitmap. A 400x200 bitmap in a 1000x1000 view:
            // min(2.5, 5) = 2.5 gives 1000x500, moved down by (1000 - 500) / 2 = 250.
            float scale = Math.min(getWidth() / width, getHeight() / height);
            beautycamera_matrix.setScale(scale, scale);
            beautycamera_matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
        }
        setImageMatrix(new Matrix(beautycamera_matrix));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The fit needs the view's size, so it waits for the first layout with a non-zero width
        // and height.
        if (beautycamera_fitPending && getWidth() > 0 && getHeight() > 0) {
            beautycamera_fitPending = false;
            fitToView();
        }
    }

    /**
     * One finger pans; two fingers zoom about their midpoint and pan with it. The change is made
     * on the image matrix, in view coordinates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beautycamera_lastX = event.getX();
                beautycamera_lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger's landing sets the zoom baseline, so the first move scales by
                // the change from this spread.
                beautycamera_lastDistance = distance(event);
                // The anchor moves to the midpoint now; otherwise the first two-finger move would
                // pan by the jump from the first finger to the midpoint.
                beautycamera_lastX = (event.getX(0) + event.getX(1)) / 2f;
                beautycamera_lastY = (event.getY(0) + event.getY(1)) / 2f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    float distance = distance(event);
                    // Pan comes first, then the scale about the new midpoint, so the image point
                    // under the fingers follows them. A spread going from 100 to 150 px scales by
                    // 1.5.
                    beautycamera_matrix.postTranslate(midX - beautycamera_lastX, midY - beautycamera_lastY);
                    // A zero spread (fingers at one spot) would divide by zero or scale to
                    // nothing, so that step only pans.
                    if (beautycamera_lastDistance > 0f && distance > 0f) {
                        float scale = distance / beautycamera_lastDistance;
                        beautycamera_matrix.postScale(scale, scale, midX, midY);
                    }
                    beautycamera_lastDistance = distance;
                    beautycamera_lastX = midX;
                    beautycamera_lastY = midY;
                } else {
                    // With one pointer only pointer 0 is followed.
                    beautycamera_matrix.postTranslate(event.getX() - beautycamera_lastX, event.getY() - beautycamera_lastY);
                    beautycamera_lastX = event.getX();
                    beautycamera_lastY = event.getY();
                }
                setImageMatrix(new Matrix(beautycamera_matrix));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down becomes the pan anchor.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                beautycamera_lastX = event.getX(stay);
                beautycamera_lastY = event.getY(stay);
                break;
            default:
                break;
        }
        // Returning true for the down event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Uses pointers 0 and 1 only; callers must have at least two down.
     */
    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
