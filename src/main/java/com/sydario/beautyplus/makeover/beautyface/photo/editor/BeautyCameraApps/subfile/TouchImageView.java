package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.subfile;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that pans its image with one finger while pan is on; with pan off it takes no
 * touches, so they go to the views beside it.
 */
public class TouchImageView extends ImageView {

    private boolean beautycamera_pan = true;
    /**
     * Pans add up here and are never reset.
     */
    private final Matrix beautycamera_matrix = new Matrix();
    private float beautycamera_lastX, beautycamera_lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setPan(boolean pan) {
        beautycamera_pan = pan;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beautycamera_pan) {
            // Returning false for the down event means this view gets none of that gesture's later
            // events.
            return false;
        }
        // Only the first pointer is tracked; a second finger changes nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            beautycamera_lastX = event.getX();
            beautycamera_lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            beautycamera_matrix.postTranslate(event.getX() - beautycamera_lastX, event.getY() - beautycamera_lastY);
            beautycamera_lastX = event.getX();
            beautycamera_lastY = event.getY();
            // The view gets a new Matrix each time, so later pans edit only this one.
            setImageMatrix(new Matrix(beautycamera_matrix));
        }
        return true;
    }
}
