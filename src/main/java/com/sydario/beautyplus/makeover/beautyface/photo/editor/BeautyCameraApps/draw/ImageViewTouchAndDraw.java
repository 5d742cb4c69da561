package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An ImageViewTouch that pans and zooms only in IMAGE mode. In DRAW mode it leaves the touch to
 * the screen, whose touch listener draws the strokes on its bitmap.
 */
public class ImageViewTouchAndDraw extends ImageViewTouch {

    public enum TouchMode {
        IMAGE,
        DRAW
    }

    /**
     * Starts in DRAW, so the image does not move until setDrawMode(IMAGE).
     */
    private TouchMode beautycamera_touchMode = TouchMode.DRAW;

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMode(TouchMode mode) {
        beautycamera_touchMode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (beautycamera_touchMode == TouchMode.IMAGE) {
            return super.onTouchEvent(event);
        }
        // Claims no gesture, so the pan and zoom stay as they were while strokes are drawn.
        return false;
    }
}
