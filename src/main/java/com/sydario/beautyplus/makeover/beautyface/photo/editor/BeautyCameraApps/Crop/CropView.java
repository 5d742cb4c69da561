/*
 * Fits a bitmap inside the view and lets the user drag a crop frame over it, then cuts that frame
 * out of the bitmap. fitImage recomputes the scale and centring offset at each draw and each
 * touch, and both onDraw and onTouchEvent use it to convert between bitmap and view pixels. The
 * frame is held in bitmap pixels: a touch down picks a corner or the whole frame, and each move
 * applies its delta clamped to the image and to a minimum size. setImageBitmap has to come before
 * the first draw or touch, since all of these read the bitmap.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted inside the view with a crop frame over it. The frame is kept in bitmap
 * pixels, starts at the whole image and stays inside it: dragging from near a corner resizes it,
 * dragging from inside moves it.
 */
public class CropView extends View {

    private static final int beautycamera_NONE = -1;
    /**
     * A value outside the corner indices 0 to 3, so one int can hold either a corner or a move.
     */
    private static final int beautycamera_MOVE = 4;

    private Bitmap beautycamera_bitmap;
    private final RectF beautycamera_cropRect = new RectF();
    private final Paint beautycamera_framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beautycamera_shadePaint = new Paint();
    // Bitmap-to-view scale and the offset of the centred image, set on each draw and touch.
    private float beautycamera_scale, beautycamera_offsetX, beautycamera_offsetY;
    // Corner being dragged (0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom), MOVE or NONE.
    private int beautycamera_touchMode = beautycamera_NONE;
    private float beautycamera_lastX, beautycamera_lastY;
    // Reach of a corner handle in view pixels; the frame never gets smaller than twice this.
    private final float beautycamera_handle;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp in view pixels: 72 on a screen of density 3.
        beautycamera_handle = 24 * getResources().getDisplayMetrics().density;
        beautycamera_framePaint.setStyle(Paint.Style.STROKE);
        beautycamera_framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        beautycamera_framePaint.setColor(Color.WHITE);
        beautycamera_shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        beautycamera_bitmap = bitmap;
        // A new bitmap resets the frame to cover the whole image.
        beautycamera_cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /**
     * The part of the bitmap inside the frame, in the bitmap's own pixels.
     */
    public Bitmap getCroppedBitmap() {
        Rect rect = new Rect();
        // The frame's edges stay within 0 to the bitmap's width and height, so rounding them to
        // the nearest whole pixel keeps the cut inside the bitmap.
        beautycamera_cropRect.round(rect);
        return Bitmap.createBitmap(beautycamera_bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    private void fitImage() {
        // Worked example: a 1080 by 1600 view and a 2000 by 1500 bitmap give a scale of min(0.54,
        // 1.07) = 0.54, an offsetX of 0 and an offsetY of (1600 - 810) / 2 = 395.
        beautycamera_scale = Math.min((float) getWidth() / beautycamera_bitmap.getWidth(), (float) getHeight() / beautycamera_bitmap.getHeight());
        beautycamera_offsetX = (getWidth() - beautycamera_bitmap.getWidth() * beautycamera_scale) / 2;
        beautycamera_offsetY = (getHeight() - beautycamera_bitmap.getHeight() * beautycamera_scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        fitImage();
        float imageRight = beautycamera_offsetX + beautycamera_bitmap.getWidth() * beautycamera_scale;
        float imageBottom = beautycamera_offsetY + beautycamera_bitmap.getHeight() * beautycamera_scale;
        canvas.drawBitmap(beautycamera_bitmap, null, new RectF(beautycamera_offsetX, beautycamera_offsetY, imageRight, imageBottom), null);
        float left = beautycamera_offsetX + beautycamera_cropRect.left * beautycamera_scale;
        float top = beautycamera_offsetY + beautycamera_cropRect.top * beautycamera_scale;
        float right = beautycamera_offsetX + beautycamera_cropRect.right * beautycamera_scale;
        float bottom = beautycamera_offsetY + beautycamera_cropRect.bottom * beautycamera_scale;
        // The image outside the frame is darkened.
        canvas.drawRect(beautycamera_offsetX, beautycamera_offsetY, imageRight, top, beautycamera_shadePaint);
        // The top and bottom strips span the full image width; the side strips only cover the
        // frame's height, so no area is darkened twice.
        canvas.drawRect(beautycamera_offsetX, bottom, imageRight, imageBottom, beautycamera_shadePaint);
        canvas.drawRect(beautycamera_offsetX, top, left, bottom, beautycamera_shadePaint);
        canvas.drawRect(right, top, imageRight, bottom, beautycamera_shadePaint);
        canvas.drawRect(left, top, right, bottom, beautycamera_framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fitImage();
        // Touch position in bitmap pixels.
        float x = (event.getX() - beautycamera_offsetX) / beautycamera_scale;
        float y = (event.getY() - beautycamera_offsetY) / beautycamera_scale;
        // The handle reach in bitmap pixels: 72 view pixels at a scale of 0.54 reach about 133
        // bitmap pixels.
        float reach = beautycamera_handle / beautycamera_scale;
        RectF r = beautycamera_cropRect;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float[][] corners = {{r.left, r.top}, {r.right, r.top}, {r.right, r.bottom}, {r.left, r.bottom}};
                // Corners are tested after this and override it, so a touch just outside the frame
                // still grabs a corner, and where corners overlap the lowest index wins.
                beautycamera_touchMode = r.contains(x, y) ? beautycamera_MOVE : beautycamera_NONE;
                for (int i = 0; i < corners.length; i++) {
                    if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) {
                        beautycamera_touchMode = i;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - beautycamera_lastX;
                float dy = y - beautycamera_lastY;
                int width = beautycamera_bitmap.getWidth();
                int height = beautycamera_bitmap.getHeight();
                // The minimum frame side, capped at the image's shorter side so that on a small
                // image the clamps below cannot conflict.
                float min = Math.min(2 * reach, Math.min(width, height));
                if (beautycamera_touchMode == beautycamera_MOVE) {
                    // The delta is clamped so the moved frame keeps its size and stays inside the
                    // image.
                    dx = Math.max(-r.left, Math.min(width - r.right, dx));
                    dy = Math.max(-r.top, Math.min(height - r.bottom, dy));
                    r.offset(dx, dy);
                } else if (beautycamera_touchMode != beautycamera_NONE) {
                    // Corners 0 and 3 move the left edge and 1 and 2 the right; below, 0 and 1
                    // move the top and 2 and 3 the bottom. Each edge stays inside the image and at
                    // least min away from the opposite edge.
                    if (beautycamera_touchMode == 0 || beautycamera_touchMode == 3) {
                        r.left = Math.max(0, Math.min(r.right - min, r.left + dx));
                    } else {
                        r.right = Math.min(width, Math.max(r.left + min, r.right + dx));
                    }
                    if (beautycamera_touchMode == 0 || beautycamera_touchMode == 1) {
                        r.top = Math.max(0, Math.min(r.bottom - min, r.top + dy));
                    } else {
                        r.bottom = Math.min(height, Math.max(r.top + min, r.bottom + dy));
                    }
                }
                invalidate();
                break;
            default:
                // An up, a cancel or any other action ends the drag, so moves that follow do
                // nothing until the next down.
                beautycamera_touchMode = beautycamera_NONE;
                break;
        }
        // Stored on every event, including the down, so the first move's delta is measured from
        // where the finger landed.
        beautycamera_lastX = x;
        beautycamera_lastY = y;
        // Returning true for the down event keeps the moves and the up of the same gesture coming
        // to this view.
        return true;
    }
}
