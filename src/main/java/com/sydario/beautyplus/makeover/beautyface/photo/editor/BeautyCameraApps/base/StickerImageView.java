package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyGlobal;

/**
 * A movable sticker made only in code. The bitmap is drawn inside the view's padding, and the
 * view is placed so the bitmap's top-left sits at (x, y) in its parent. While the controls show,
 * a border frames the bitmap, the top-left control deletes the sticker and the bottom-right
 * control resizes and rotates it around its centre; a drag anywhere on the bitmap moves it.
 */
public class StickerImageView extends View {

    /**
     * The mode is chosen on ACTION_DOWN and read on each ACTION_MOVE.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_RESIZE = 2;

    private Bitmap beautycamera_bitmap;
    private boolean beautycamera_controls = true;
    private final int beautycamera_controlRadius;
    private final Paint beautycamera_borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beautycamera_controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beautycamera_markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int beautycamera_mode = MODE_NONE;
    private float beautycamera_lastX, beautycamera_lastY;
    private float beautycamera_startDistance, beautycamera_startAngle;
    private float beautycamera_startScale, beautycamera_startRotation;

    public StickerImageView(Context context, int x, int y, Bitmap bitmap, int padding) {
        super(context);
        beautycamera_bitmap = bitmap;
        // 12 dp is both the drawn radius of a control and the hit radius for touching it.
        beautycamera_controlRadius = MyGlobal.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        // The view's left and top stay at 0 in its parent; the translation moves it so the
        // bitmap, not the padding, starts at (x, y).
        setX(x - padding);
        setY(y - padding);
        beautycamera_borderPaint.setStyle(Paint.Style.STROKE);
        beautycamera_borderPaint.setStrokeWidth(2);
        beautycamera_borderPaint.setColor(Color.WHITE);
        beautycamera_controlPaint.setColor(Color.rgb(255, 64, 129));
        beautycamera_markPaint.setColor(Color.WHITE);
        beautycamera_markPaint.setStrokeWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap) {
        beautycamera_bitmap = bitmap;
        // A new bitmap can have another size, so the view is measured again, not just redrawn.
        requestLayout();
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return beautycamera_bitmap;
    }

    /**
     * Hides the border and both controls, so only the bitmap is drawn; touching the bitmap shows
     * them again.
     */
    public void disableAll() {
        beautycamera_controls = false;
        invalidate();
    }

    public void removeSticker() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view's size is the bitmap plus its padding. The bitmap must be set before the first
        // measure.
        int width = beautycamera_bitmap.getWidth() + getPaddingLeft() + getPaddingRight();
        int height = beautycamera_bitmap.getHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
        // A sticker may reach past the photo. Negative end margins cancel its size out of a
        // wrap_content parent's measure, so the parent keeps the photo's size (and a capture of
        // it stays the photo's size).
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // The cast needs a parent that hands out margin params. Other params throw
        // ClassCastException.
        params.rightMargin = -width;
        params.bottomMargin = -height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The bitmap is always drawn. Only the border and controls depend on the flag.
        canvas.drawBitmap(beautycamera_bitmap, left, top, null);
        if (!beautycamera_controls) {
            return;
        }
        int right = left + beautycamera_bitmap.getWidth();
        int bottom = top + beautycamera_bitmap.getHeight();
        canvas.drawRect(left, top, right, bottom, beautycamera_borderPaint);
        float r = beautycamera_controlRadius;
        float dx = deleteX(), dy = deleteY(), rx = resizeX(), ry = resizeY();
        canvas.drawCircle(dx, dy, r, beautycamera_controlPaint);
        canvas.drawLine(dx - r / 2, dy - r / 2, dx + r / 2, dy + r / 2, beautycamera_markPaint);
        canvas.drawLine(dx - r / 2, dy + r / 2, dx + r / 2, dy - r / 2, beautycamera_markPaint);
        canvas.drawCircle(rx, ry, r, beautycamera_controlPaint);
        canvas.drawLine(rx - r / 2, ry - r / 2, rx + r / 2, ry + r / 2, beautycamera_markPaint);
    }

    // The controls sit on the bitmap's corners, pulled inwards when the padding is too small
    // to hold them whole.
    private float deleteX() {
        // With a 12 dp radius and no padding, the delete control's centre sits 12 dp inside the
        // bitmap's corner.
        return Math.max(beautycamera_controlRadius, getPaddingLeft());
    }

    private float deleteY() {
        return Math.max(beautycamera_controlRadius, getPaddingTop());
    }

    private float resizeX() {
        // getWidth() is 0 until the first layout. After it, it equals the bitmap's width plus both
        // paddings.
        return Math.min(getWidth() - beautycamera_controlRadius, getPaddingLeft() + beautycamera_bitmap.getWidth());
    }

    private float resizeY() {
        return Math.min(getHeight() - beautycamera_controlRadius, getPaddingTop() + beautycamera_bitmap.getHeight());
    }

    private boolean near(float x, float y, float cx, float cy) {
        // Touch coordinates are local and unscaled, so on screen the hit area grows and turns with
        // the sticker.
        return Math.hypot(x - cx, y - cy) <= beautycamera_controlRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Drags are measured in the parent's coordinates, which do not move with the view.
        float[] p = {x, y};
        // Local coordinates would shift under the finger as the view moves or turns. The matrix
        // adds translation, scale and rotation, and left and top complete the parent position.
        getMatrix().mapPoints(p);
        float px = p[0] + getLeft();
        float py = p[1] + getTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean onBitmap = x >= getPaddingLeft() && x <= getPaddingLeft() + beautycamera_bitmap.getWidth()
                        && y >= getPaddingTop() && y <= getPaddingTop() + beautycamera_bitmap.getHeight();
                // Delete is tested before resize, so where the two controls overlap on a tiny
                // bitmap, the touch deletes.
                if (beautycamera_controls && near(x, y, deleteX(), deleteY())) {
                    // The view now has no parent, so the gesture ends here.
                    removeSticker();
                    return true;
                }
                if (beautycamera_controls && near(x, y, resizeX(), resizeY())) {
                    beautycamera_mode = MODE_RESIZE;
                    // The pivot is the view's centre unless set elsewhere. Scale and rotation turn
                    // around it, so it is also the centre of the resize gesture.
                    float cx = getLeft() + getPivotX() + getTranslationX();
                    float cy = getTop() + getPivotY() + getTranslationY();
                    beautycamera_startDistance = (float) Math.hypot(px - cx, py - cy);
                    beautycamera_startAngle = (float) Math.toDegrees(Math.atan2(py - cy, px - cx));
                    // Scale and rotation are kept as deltas from their starting values, so a new
                    // resize continues from the sticker's current state.
                    beautycamera_startScale = getScaleX();
                    beautycamera_startRotation = getRotation();
                } else if (onBitmap) {
                    beautycamera_mode = MODE_DRAG;
                    // A touch on the bitmap brings back the controls that disableAll hid.
                    beautycamera_controls = true;
                    invalidate();
                } else {
                    // Touches on the empty padding go through to what lies below.
                    return false;
                }
                // Both modes record the start point, but only a drag reads it later.
                beautycamera_lastX = px;
                beautycamera_lastY = py;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beautycamera_mode == MODE_DRAG) {
                    // The view moves by the finger's step in parent coordinates since the last
                    // event.
                    setX(getX() + px - beautycamera_lastX);
                    setY(getY() + py - beautycamera_lastY);
                    beautycamera_lastX = px;
                    beautycamera_lastY = py;
                } else if (beautycamera_mode == MODE_RESIZE) {
                    float cx = getLeft() + getPivotX() + getTranslationX();
                    float cy = getTop() + getPivotY() + getTranslationY();
                    // If the finger started 100 px from the centre at scale 1 and is now 150 px
                    // away, the scale becomes 1.5.
                    float scale = beautycamera_startScale * (float) Math.hypot(px - cx, py - cy) / beautycamera_startDistance;
                    setScaleX(scale);
                    setScaleY(scale);
                    // The angle the finger has swept around the centre is added to the starting
                    // rotation.
                    setRotation(beautycamera_startRotation
                            + (float) Math.toDegrees(Math.atan2(py - cy, px - cx)) - beautycamera_startAngle);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beautycamera_mode = MODE_NONE;
                return true;
        }
        // Other actions, such as a second finger, are consumed without effect.
        return true;
    }
}
