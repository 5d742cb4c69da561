/*
 * Holds editable copies of a photo, fits the photo into the view, and prepares the geometry and
 * scratch bitmaps that makeup effects draw with. The constructor makes three mutable copies of the
 * source. savedSessionBitmap is the snapshot the Init methods sample for bounds, colors and
 * pixels. sessionBitmap, with sessionCanvas, is where session edits land, and filterBitmap is what
 * onDraw shows until applyFilter copies the session over it. Callers fill the public landmark
 * lists, faceRect or face, then call the matching Init method; most of these build paths offset
 * into a local rect and size bitmaps to that rect, and each sets its own isInit flag, some only
 * after all their checks pass. onSizeChanged builds matrixBitmap, which both onDraw and the
 * magnifier read.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyGlobal;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Bitmap-space values, such as landmarks, rects and radii, stay in source pixel units; they are
 * converted to view pixels only at draw time through matrixBitmap.
 */
public class MakeUpView extends View {


    public enum BEAUTY_MODE {
        NONE,
        APPLY,
        CANCEL
    }

    /**
     * One sample of the smoothed lip outline: x, y is the landmark and dx, dy is a third of the
     * neighbour difference, used as the Bezier tangent in LipInit.
     */
    class PointLip {
        float x;
        float y;
        float dx, dy;

        @Override
        public String toString() {
            // Prints only the position, leaving out the tangent.
            return x + ", " + y;
        }
    }
    public class Point {
        float x;
        float y;

        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * A draggable handle. centerX, centerY and radius are in bitmap pixels and are mapped through
     * matrixBitmap in onDraw, while xPos, yPos are view pixels used to place the magnifier.
     */
    private class CircleArea {
        int radius;
        int centerX;
        int centerY;
        int xPos;
        int yPos;
        int paintColor;
        /**
         * Compared with PUPIL_HANDLE_ID in onDraw to choose the pupil style of drawing instead of
         * the plain filled-and-outlined circle.
         */
        int id;

        CircleArea(int centerX, int centerY, int radius, int xPos, int yPos, int paintColor, int id) {
            this.radius = radius;
            this.centerX = centerX;
            this.centerY = centerY;
            this.xPos = xPos;
            this.yPos = yPos;
            this.paintColor = paintColor;
            this.id = id;
        }
    }

    /**
     * Every entry makes onDraw paint one magnifier inset, centred on that entry's xPos and yPos.
     */
    private HashSet<CircleArea> beautycamera_mCircles;  // 放大镜的触控点
    /**
     * Every entry is drawn as a handle circle over the photo in onDraw; a null set skips that
     * pass.
     */
    private HashSet<CircleArea> beautycamera_mLandmarks;//美瞳相关
    private Paint beautycamera_strokePaint;
    /**
     * The alpha byte 0x7F is 127 of 255, so the pupil disc is roughly half transparent over the
     * eye.
     */
    public Paint    beautycamera_pupilPaint;
    private Context beautycamera_context;
    private Paint   beautycamera_mCirclePaint;
    private Bitmap beautycamera_sourceBitmap;
    /**
     * Shared by the main bitmap draw and the magnifier insets, so its filtering setting affects
     * both.
     */
    public Paint   beautycamera_paintBtm;//预览图的画笔
    public int     beautycamera_progress;

    //眼部袋头
    public Path    beautycamera_leftEyeBagPath;
    public Bitmap  beautycamera_leftEyeBag;
    public Path    beautycamera_rightEyeBagPath;
    public Bitmap  beautycamera_rightEyeBag;
    /**
     * Shared fill paint whose color is overwritten by each Init that uses it: DarkCirclesInit sets
     * an averaged skin color per eye, and BrightenEyesInit sets white.
     */
    public Paint   beautycamera_BpaintPath;
    /**
     * DarkCirclesInit and BrightenEyesInit give it an SRC_IN transfer mode, which keeps source
     * pixels only where the destination already has alpha.
     */
    public Paint   beautycamera_BrectPaint;
    public Rect    beautycamera_leftRectBag;
    public Rect    beautycamera_rightRectBag;
    /**
     * DarkCirclesInit, BrightenEyesInit and EnlargeEyesInit set their flag whatever the landmarks
     * hold, while EyeColorInit, LipInit, baseInit and BlushInit set theirs only after reaching
     * their last step.
     */
    public boolean beautycamera_isInitBase = false;//基础滤镜
    public boolean beautycamera_isInitBlush = false;// 腮红滤镜
    public boolean beautycamera_isInitBrighten = false;// 亮眼滤镜
    public boolean beautycamera_isInitEnlarge = false;// 大眼滤镜
    public boolean beautycamera_isInitEyeColor = false;// 美瞳滤镜
    public boolean beautycamera_isInitLip = false;// 唇彩滤镜
    public boolean beautycamera_isInitearRings = false;
    public boolean beautycamera_isInitGoogles = false;
    public boolean beautycamera_isInitEyeLash = false;//睫毛滤镜
    public boolean beautycamera_isInitDarkCircle = false;

    // Base参数
    private RectF beautycamera_bitmapRect;
    /**
     * Maps bitmap coordinates to view coordinates with a uniform scale plus centring offset; it is
     * null until setViewMatrix has run with a positive view size.
     */
    public Matrix beautycamera_matrixBitmap;

    // 放大镜参数
    private int beautycamera_magnifyArea;           // 放大镜范围
    private RectF beautycamera_magnifyRect;         // 将要放大触控点的范围
    private RectF beautycamera_magnifyDstRect;      // 放大触控点图片的来源
    /**
     * Scratch matrix that receives the inverse of matrixBitmap, so a view-space square can be
     * taken back to bitmap space.
     */
    private Matrix beautycamera_inverseMatrix;
    /**
     * Integer copy of the clamped bitmap-space sample rect, used as the source rect for the inset
     * draw.
     */
    private Rect beautycamera_tmpRect;
    private Rect beautycamera_leftDrawRect;         // 左边放大区域
    private Rect beautycamera_rightDrawRect;        // 右边放大区域

    // 基础滤镜参数
    public Path beautycamera_basePath;
    /**
     * Blur mask set in baseInit, with a radius of one sixth of the face width.
     */
    public Paint beautycamera_basePaint;
    public Paint beautycamera_baseDrawPaint;
    public Bitmap beautycamera_baseBitmap;
    public Canvas beautycamera_baseCanvas;
    /**
     * Allocated by baseInit only while null, so it keeps the length from the first faceRect it
     * saw.
     */
    public int[] beautycamera_basePix;
    public Path beautycamera_baseEyePathLeft;
    public Path beautycamera_baseEyePathRight;
    public Path beautycamera_baseMouthPath;
    /**
     * When present, BlushInit uses its face rect width to size the blush blur.
     */
    public Face  beautycamera_face;
    /**
     * Bitmap-space box that baseInit sizes baseBitmap from; the eye and mouth paths are shifted by
     * its left and top.
     */
    public Rect  beautycamera_faceRect;

    // 脸型参数
    private List<Landmark> beautycamera_noseLandmarks;
    /**
     * Cheek landmark lists; BlushInit returns early unless both are non-empty.
     */
    public List<Landmark> beautycamera_slimLeftLandmarks;
    public List<Landmark> beautycamera_slimRightLandmarks;

    // 亮眼参数
    public List<Landmark> beautycamera_eyeLeftLandmarks;//左右眼的点
    public List<Landmark> beautycamera_eyeRightLandmarks;//左右眼的点
    public Path           beautycamera_eyeLeftPath;
    public Path           beautycamera_eyeRightPath;
    public Rect           beautycamera_brightLeftRect;
    public Rect           beautycamera_brightRightRect;
    /**
     * Created lazily by EyeColorInit at the centre of each eye's bounds and kept across later
     * calls, so a moved pupil survives a re-init.
     */
    public android.graphics.Point beautycamera_pupilLeft;
    public android.graphics.Point beautycamera_pupilRight;
    /**
     * Guards the one-time computation of eyeRadius in EyeColorInit.
     */
    public boolean        beautycamera_isFirstTime = true;
    /**
     * Side length, in bitmap pixels, of the scaled lens and mask bitmaps; onDraw draws the pupil
     * handle at half of it.
     */
    public int            beautycamera_eyeRadius;
    private Rect          beautycamera_leftRectColor;
    private Rect          beautycamera_rightRectColor;

    // 大眼参数
    public Rect           beautycamera_enlargeLeftRect;
    public Rect           beautycamera_enlargeRightRect;

    // 美瞳参数
    public Rect           beautycamera_leftMaskRect;
    public Rect           beautycamera_rightMaskRect;
    /**
     * Row-major pixels of the scaled lens mask, eyeRadius values per row.
     */
    public int[]          beautycamera_eyeLensMaskPix;
    public Bitmap         beautycamera_eyeLensMask;
    public Bitmap         beautycamera_eyeLens;
    public Bitmap         beautycamera_eyeColorLeftBp;
    public Bitmap         beautycamera_eyeColorRightBp;
    public Canvas         beautycamera_eyeLensCanvas;

    //addlip
    public int[]      beautycamera_lipPixels;
    public Bitmap     beautycamera_lipMaskBitmap;
    public Paint      beautycamera_lipInnerPaint;
    public Paint      beautycamera_lipOuterPaint;
    public Canvas     beautycamera_lipCanvas;
    public Path       beautycamera_lipOutPath;
    public Path       beautycamera_lipInPath;
    public Rect       beautycamera_lipRect;
    public Paint      beautycamera_lipDrawPaint;
    public List<Landmark> beautycamera_mouthOutLandmarks;
    public List<Landmark> beautycamera_mouthInLandmarks;

    // 保存修改后的Bitmap
    public Bitmap beautycamera_filterBitmap;
    public Canvas beautycamera_filterCanvas;      // 记录滤镜效果，onDraw中绘制

    // 腮红参数
    public Paint      beautycamera_blushPaint;
    public Paint      beautycamera_blushDrawPaint;
    public Path       beautycamera_blushLeftPath;
    public Path       beautycamera_blushRightPath;
    public Rect       beautycamera_blushLeftRect;
    public Rect       beautycamera_blushRightRect;
    public int[]      beautycamera_blushLeftPix;
    public int[]      beautycamera_blushRightPix;
    public Bitmap     beautycamera_blushLeftBitmap;
    public Bitmap     beautycamera_blushRightBitmap;
    public Canvas     beautycamera_blushLeftCanvas;
    public Canvas     beautycamera_blushRightCanvas;
    public Path       beautycamera_border;
    public Path       beautycamera_border1;
    public Path       beautycamera_border2;
    public Path       beautycamera_border3;

    /**
     * Of its fields, drawMagnifiedRect uses only the two side flags, which remember where the last
     * inset went.
     */
    private MakeUpParams beautycamera_parameters = new MakeUpParams();

    /**
     * Groups effect strengths and a side flag; the constructor zeroes every progress value and
     * gives each landmark list and pupil point a fresh empty instance.
     */
    public class MakeUpParams {
        public int beautycamera_progressSmooth;              // 磨皮滤镜程度
        public int beautycamera_progressBrighten;            // 美白滤镜程度
        public int beautycamera_progressEnlarge;             // 大眼滤镜程度
        public int beautycamera_progressEyeBag;              // 去眼袋滤镜程度
        public int beautycamera_progressSlim;                // 瘦脸滤镜程度
        public int beautycamera_progressAutoAcne;            // 智能去痘程度

        public int beautycamera_savedFilterIndex;
        public boolean beautycamera_isDrawedLeft;

        public List<Landmark> beautycamera_mouthInLandmarks;
        public List<Landmark> beautycamera_mouthOutLandmarks;
        public List<Landmark> beautycamera_eyeLeftLandmarks;
        public List<Landmark> beautycamera_eyeRightLandmarks;
        public android.graphics.Point beautycamera_leftEyePupil;
        public android.graphics.Point beautycamera_rightEyePupil;

        /**
         * At most one of the two side flags is true after drawMagnifiedRect runs, and it picks the
         * inset rectangle.
         */
        public boolean beautycamera_isDrawedRight; // 对比显示效果

        private MakeUpParams() {
            beautycamera_progressSmooth = 0;
            beautycamera_progressBrighten = 0;
            beautycamera_progressEnlarge = 0;
            beautycamera_progressEyeBag = 0;
            beautycamera_progressSlim = 0;
            beautycamera_progressAutoAcne = 0;

            beautycamera_savedFilterIndex = 0;
            beautycamera_isDrawedLeft = false;
            beautycamera_isDrawedRight = false;

            beautycamera_mouthOutLandmarks = new ArrayList<>();
            beautycamera_mouthInLandmarks = new ArrayList<>();
            beautycamera_eyeLeftLandmarks = new ArrayList<>();
            beautycamera_eyeRightLandmarks = new ArrayList<>();
            beautycamera_leftEyePupil = new android.graphics.Point();
            beautycamera_rightEyePupil = new android.graphics.Point();
        }

    }


    /**
     * Scratch canvas that featherBitmap receives when DarkCirclesInit builds the eye-bag bitmaps.
     */
    public Canvas  beautycamera_tmpCanvas = new Canvas();
    /**
     * Snapshot that the Init methods read bounds, average colors and pixels from, so changes to
     * the session bitmap do not alter the geometry they compute.
     */
    public Bitmap beautycamera_savedSessionBitmap ;
    /**
     * Working image drawn through sessionCanvas; applyFilter copies it to filterBitmap and the
     * magnifier samples it.
     */
    public Bitmap beautycamera_sessionBitmap ;
    public Canvas beautycamera_sessionCanvas ;


    /**
     * The bitmap must be non-null, since it is copied straight away. It is kept by reference, and
     * its width and height drive setViewMatrix and the magnifier clamps.
     */
    public MakeUpView(Context context, Bitmap bitmap) {
        super(context);
        this.beautycamera_context = context;
        this.beautycamera_sourceBitmap = bitmap;

        beautycamera_paintBtm = new Paint();
        // Smooths the bitmap when it is scaled to fit the view or enlarged in the magnifier.
        beautycamera_paintBtm.setFilterBitmap(true);

        beautycamera_BpaintPath = new Paint();
        beautycamera_BrectPaint = new Paint();

        beautycamera_strokePaint = new Paint();
        beautycamera_strokePaint.setAntiAlias(true);
        beautycamera_strokePaint.setStyle(Paint.Style.STROKE);
        beautycamera_strokePaint.setStrokeWidth(1);
        beautycamera_strokePaint.setColor(Color.BLACK);

        beautycamera_pupilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Filled disc only; the white highlight on top of it comes from mCirclePaint.
        beautycamera_pupilPaint.setColor(0x7FFF7F50);
        beautycamera_pupilPaint.setStyle(Paint.Style.FILL);

        beautycamera_mCirclePaint = new Paint();
        beautycamera_mCirclePaint.setColor(Color.WHITE);
        beautycamera_mCirclePaint.setStrokeWidth(3);
        beautycamera_mCirclePaint.setStyle(Paint.Style.FILL);
        beautycamera_mCirclePaint.setAntiAlias(true);

        //特征点的集合
        beautycamera_eyeLeftLandmarks = new ArrayList<>();
        beautycamera_eyeRightLandmarks = new ArrayList<>();
        beautycamera_noseLandmarks = new ArrayList<>();
        beautycamera_slimLeftLandmarks = new ArrayList<>();
        beautycamera_slimRightLandmarks = new ArrayList<>();
        beautycamera_mouthInLandmarks = new ArrayList<>();
        beautycamera_mouthOutLandmarks = new ArrayList<>();

        // 美眼
        beautycamera_isInitEyeLash = false;
        beautycamera_isInitDarkCircle = false;

        // Each copy is a separate mutable ARGB_8888 bitmap, so drawing on one never touches the
        // source or the other two.
        beautycamera_filterBitmap = beautycamera_sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        beautycamera_filterCanvas = new Canvas(beautycamera_filterBitmap);

        beautycamera_savedSessionBitmap = beautycamera_sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        beautycamera_sessionBitmap = beautycamera_sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        beautycamera_sessionCanvas = new Canvas(beautycamera_sessionBitmap);

    }

    /**
     * Runs on first layout and on every later size change, so the fit matrix always matches the
     * current view size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setViewMatrix(w, h);
    }

    /**
     * Draws the photo first, then the handles, then the magnifier insets, so later layers sit on
     * top of earlier ones.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(beautycamera_filterBitmap, beautycamera_matrixBitmap, beautycamera_paintBtm);

        if (beautycamera_mLandmarks != null) {
            Iterator iterator = beautycamera_mLandmarks.iterator();
            while (iterator.hasNext()) {
                MakeUpView.CircleArea circleArea = (MakeUpView.CircleArea) iterator.next();
                // Fresh two-element array that mapPoints overwrites in place with view
                // coordinates.
                float[] center = new float[]{circleArea.centerX, circleArea.centerY};
                beautycamera_matrixBitmap.mapPoints(center);


                // The paint is shared by all handles, so its color has to be set again for every
                // circle.
                beautycamera_mCirclePaint.setColor(circleArea.paintColor);

                // An id equal to PUPIL_HANDLE_ID marks the pupil handle. It is drawn as a translucent
                // disc of eyeRadius / 2 plus a small highlight of eyeRadius / 10. Both use integer
                // division, so an eyeRadius of 25 gives 12 and 2.
                if(circleArea.id == PUPIL_HANDLE_ID){//如果是瞳孔
                    canvas.drawCircle(center[0], center[1], beautycamera_matrixBitmap.mapRadius(beautycamera_eyeRadius / 2), beautycamera_pupilPaint); //绘制外层区域
                    canvas.drawCircle(center[0], center[1], beautycamera_matrixBitmap.mapRadius(beautycamera_eyeRadius / 10), beautycamera_mCirclePaint);//绘制高光区域
                }else{
                    // The same mapped radius is filled in the handle color and then outlined with
                    // the one-pixel black stroke.
                    canvas.drawCircle(center[0], center[1], beautycamera_matrixBitmap.mapRadius(circleArea.radius), beautycamera_mCirclePaint); //绘制外层区域
                    canvas.drawCircle(center[0], center[1], beautycamera_matrixBitmap.mapRadius(circleArea.radius), beautycamera_strokePaint);//绘制边界
                }
            }
        }
        // Insets are drawn last so that no handle covers the enlarged view.
        if (beautycamera_mCircles != null) {
            Iterator iterator = beautycamera_mCircles.iterator();
            while (iterator.hasNext()) {
                MakeUpView.CircleArea circleArea = (MakeUpView.CircleArea) iterator.next();
                drawMagnifiedRect(canvas, circleArea.xPos, circleArea.yPos);
            }
        }

    }




    /**
     * Builds a bag path, bounding rect and feathered bitmap for each eye. With only left landmarks
     * it sets just the left path and rect. The bitmaps and the offset into local coordinates
     * happen only when both eyes have landmarks. The flag is set before any check.
     */
    public void DarkCirclesInit() {
        beautycamera_isInitDarkCircle = true;
        // SRC_IN means later draws with this paint keep only the parts that overlap existing
        // opaque pixels.
        beautycamera_BrectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (null != beautycamera_eyeLeftLandmarks && beautycamera_eyeLeftLandmarks.size() != 0) {

            // 1. 左眼眼袋、右边眼袋
            List<Landmark> leftLandmarks = Landmark.generateExtendedLandmarksForDarkPath(beautycamera_eyeLeftLandmarks, 2, 20);
            beautycamera_leftEyeBagPath = BeautyHelper.drawPathForDarkCircle(leftLandmarks);
            // Bounds are measured against the saved snapshot before any offset, so the rect is in
            // bitmap coordinates.
            beautycamera_leftRectBag = BeautyHelper.computeBounds(beautycamera_leftEyeBagPath, beautycamera_savedSessionBitmap);

            if (null != beautycamera_eyeRightLandmarks && beautycamera_eyeRightLandmarks.size() != 0){
                List<Landmark> rightLandmarks = Landmark.generateExtendedLandmarksForDarkPath(beautycamera_eyeRightLandmarks, 2, 20);
                beautycamera_rightEyeBagPath = BeautyHelper.drawPathForDarkCircle(rightLandmarks);
                beautycamera_rightRectBag = BeautyHelper.computeBounds(beautycamera_rightEyeBagPath, beautycamera_savedSessionBitmap);

                // The shared paint color is set just before each featherBitmap call; otherwise the
                // right bag would reuse the left eye's average color.
                beautycamera_BpaintPath.setColor(BeautyHelper.getAverageColor(beautycamera_savedSessionBitmap, beautycamera_leftRectBag));
                // Sized exactly to the bag rect; Android's createBitmap rejects a zero width or
                // height, so an empty rect cannot reach this line without an exception.
                beautycamera_leftEyeBag = Bitmap.createBitmap(beautycamera_leftRectBag.width(), beautycamera_leftRectBag.height(), Bitmap.Config.ARGB_8888);
                BeautyHelper.featherBitmap(beautycamera_tmpCanvas, beautycamera_leftEyeBagPath, beautycamera_leftRectBag, beautycamera_savedSessionBitmap, beautycamera_leftEyeBag, beautycamera_BpaintPath);

                beautycamera_BpaintPath.setColor(BeautyHelper.getAverageColor(beautycamera_savedSessionBitmap, beautycamera_rightRectBag));
                beautycamera_rightEyeBag = Bitmap.createBitmap(beautycamera_rightRectBag.width(), beautycamera_rightRectBag.height(), Bitmap.Config.ARGB_8888);
                BeautyHelper.featherBitmap(beautycamera_tmpCanvas, beautycamera_rightEyeBagPath, beautycamera_rightRectBag, beautycamera_savedSessionBitmap, beautycamera_rightEyeBag, beautycamera_BpaintPath);

                // featherBitmap received the paths in bitmap coordinates; afterwards they are
                // local to each bag bitmap. With a left rect at (120, 300), the point (130, 310)
                // becomes (10, 10).
                beautycamera_leftEyeBagPath.offset(-beautycamera_leftRectBag.left, -beautycamera_leftRectBag.top);
                beautycamera_rightEyeBagPath.offset(-beautycamera_rightRectBag.left, -beautycamera_rightRectBag.top);
            }
        }
    }

    /**
     * Computes a fit-centre transform. For a 1000x500 bitmap in a 500x500 view, scaleWidth is 0.5
     * and scaleHeight is 1.0, so the scale is 0.5 and the image becomes 500x250, with translateX 0
     * and translateY (500 - 250) / 2 = 125.
     */
    private void setViewMatrix( int width, int height) {

        // A zero size leaves the previous matrix, or none, in place.
        if (width > 0 && height > 0) {
            final float bmWidth = beautycamera_sourceBitmap.getWidth();
            final float bmHeight = beautycamera_sourceBitmap.getHeight();
            final float viewWidth = width;
            final float viewHeight = height;
            final float scaleWidth = viewWidth / bmWidth;
            final float scaleHeight = viewHeight / bmHeight;
            final float scale;                              // 缩放因子
            final float translateX, translateY;             // 位移

            // The smaller factor keeps the whole image visible, with bars on the other axis.
            scale = Math.min(scaleWidth, scaleHeight);
            beautycamera_matrixBitmap = new Matrix();
            beautycamera_matrixBitmap.reset();
            // Scale comes before translate, so the offsets are in view pixels and are not scaled
            // again.
            beautycamera_matrixBitmap.postScale(scale, scale);
            translateX = (viewWidth - bmWidth * scale) / 2;
            translateY = (viewHeight - bmHeight * scale) / 2;
            beautycamera_matrixBitmap.postTranslate(translateX, translateY);

            invalidate();
        }
    }

    /**
     * Passes the listener to View unchanged.
     */
    public void setOnCreateContextMenuListener(OnCreateContextMenuListener l) {
        super.setOnCreateContextMenuListener(l);
    }

    // 美瞳
    public void EyeColorInit() {
        // Both eyes need landmarks; if either list is empty, nothing is rebuilt and the flag is
        // left as it was.
        if(beautycamera_eyeLeftLandmarks == null || beautycamera_eyeLeftLandmarks.size() == 0){
            return;
        }
        if(beautycamera_eyeRightLandmarks == null || beautycamera_eyeRightLandmarks.size() == 0){
            return;
        }
        beautycamera_eyeLeftPath = BeautyHelper.drawPath(beautycamera_eyeLeftLandmarks);
        beautycamera_eyeRightPath = BeautyHelper.drawPath(beautycamera_eyeRightLandmarks);
        // Each eye rect bounds that eye's outline path against the saved snapshot.
        beautycamera_leftRectColor = BeautyHelper.computeBounds(beautycamera_eyeLeftPath, beautycamera_savedSessionBitmap);
        beautycamera_rightRectColor = BeautyHelper.computeBounds(beautycamera_eyeRightPath, beautycamera_savedSessionBitmap);

        if(beautycamera_isFirstTime) {
            beautycamera_isFirstTime = false;
            // Set once from the left eye's height and used for both eyes; a height of 17 gives
            // 25.5, which truncates to 25.
            beautycamera_eyeRadius = (int) (beautycamera_leftRectColor.height() * 1.5f);
        }

        // Eye pupil点
        if(null == beautycamera_pupilLeft && null != beautycamera_leftRectColor){
            beautycamera_pupilLeft = new android.graphics.Point(beautycamera_leftRectColor.centerX(), beautycamera_leftRectColor.centerY());
        }
        beautycamera_leftMaskRect = new Rect();
        // Each side of the mask rect takes the farther of the eye bounds and the pupil square of
        // half-width eyeRadius / 2. With eye left 100, pupil x 110 and radius 40, 110 - 20 = 90 is
        // smaller, so left is 90; with eye right 140 against 130, right stays 140.
        beautycamera_leftMaskRect.left = beautycamera_leftRectColor.left > beautycamera_pupilLeft.x - beautycamera_eyeRadius / 2 ?
                beautycamera_pupilLeft.x - beautycamera_eyeRadius / 2 : beautycamera_leftRectColor.left;
        beautycamera_leftMaskRect.top = beautycamera_leftRectColor.top > beautycamera_pupilLeft.y - beautycamera_eyeRadius / 2 ?
                beautycamera_pupilLeft.y - beautycamera_eyeRadius / 2 : beautycamera_leftRectColor.top;
        beautycamera_leftMaskRect.right = beautycamera_leftRectColor.right > beautycamera_pupilLeft.x + beautycamera_eyeRadius / 2 ?
                beautycamera_leftRectColor.right : beautycamera_pupilLeft.x + beautycamera_eyeRadius / 2;
        beautycamera_leftMaskRect.bottom = beautycamera_leftRectColor.bottom > beautycamera_pupilLeft.y + beautycamera_eyeRadius / 2 ?
                beautycamera_leftRectColor.bottom : beautycamera_pupilLeft.y + beautycamera_eyeRadius / 2;

        if (null == beautycamera_pupilRight && null != beautycamera_rightRectColor) {
            beautycamera_pupilRight = new android.graphics.Point(beautycamera_rightRectColor.centerX(), beautycamera_rightRectColor.centerY());
        }
        beautycamera_rightMaskRect = new Rect();
        beautycamera_rightMaskRect.left = beautycamera_rightRectColor.left > beautycamera_pupilRight.x - beautycamera_eyeRadius / 2 ?
                beautycamera_pupilRight.x - beautycamera_eyeRadius / 2 : beautycamera_rightRectColor.left;
        beautycamera_rightMaskRect.top = beautycamera_rightRectColor.top > beautycamera_pupilRight.y - beautycamera_eyeRadius / 2 ?
                beautycamera_pupilRight.y - beautycamera_eyeRadius / 2 : beautycamera_rightRectColor.top;
        beautycamera_rightMaskRect.right = beautycamera_rightRectColor.right > beautycamera_pupilRight.x + beautycamera_eyeRadius / 2 ?
                beautycamera_rightRectColor.right : beautycamera_pupilRight.x + beautycamera_eyeRadius / 2;
        beautycamera_rightMaskRect.bottom = beautycamera_rightRectColor.bottom > beautycamera_pupilRight.y + beautycamera_eyeRadius / 2 ?
                beautycamera_rightRectColor.bottom : beautycamera_pupilRight.y + beautycamera_eyeRadius / 2;

        // inMutable asks the decoder for bitmaps that can be changed.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // Releases the previous mask before a repeat call replaces it.
        if (beautycamera_eyeLensMask != null && !beautycamera_eyeLensMask.isRecycled()){
            beautycamera_eyeLensMask.recycle();
        }
        beautycamera_eyeLensMask = BitmapFactory.decodeResource(beautycamera_context.getResources(), R.drawable.eyelensmask, options);
        // The mask is forced to an eyeRadius square, which requires eyeRadius to be positive.
        beautycamera_eyeLensMask = Bitmap.createScaledBitmap(beautycamera_eyeLensMask, beautycamera_eyeRadius, beautycamera_eyeRadius, false);
        beautycamera_eyeLensMaskPix = new int[beautycamera_eyeLensMask.getWidth() * beautycamera_eyeLensMask.getHeight()];
        // Stride equals the width, so the pixel at (x, y) is at index y * eyeRadius + x.
        beautycamera_eyeLensMask.getPixels(beautycamera_eyeLensMaskPix, 0, beautycamera_eyeLensMask.getWidth(), 0, 0, beautycamera_eyeLensMask.getWidth(), beautycamera_eyeLensMask.getHeight());

        if (beautycamera_eyeLens != null && !beautycamera_eyeLensMask.isRecycled()){
            beautycamera_eyeLens.recycle();
        }
        beautycamera_eyeLens = BitmapFactory.decodeResource(beautycamera_context.getResources(), R.drawable.eye_lens, options);
        // Scaled to the same square as the mask, so their pixel grids match one to one.
        beautycamera_eyeLens = Bitmap.createScaledBitmap(beautycamera_eyeLens, beautycamera_eyeRadius, beautycamera_eyeRadius, false);

        if(beautycamera_eyeColorLeftBp != null && !beautycamera_eyeColorLeftBp.isRecycled()){
            beautycamera_eyeColorLeftBp.recycle();
        }
        // One colour bitmap per eye, matching that eye's mask rect, so drawing into it needs
        // coordinates taken relative to the rect's left and top.
        beautycamera_eyeColorLeftBp = Bitmap.createBitmap(beautycamera_leftMaskRect.width(), beautycamera_leftMaskRect.height(), Bitmap.Config.ARGB_8888);
        if(beautycamera_eyeColorRightBp != null && !beautycamera_eyeColorRightBp.isRecycled()){
            beautycamera_eyeColorRightBp.recycle();
        }
        beautycamera_eyeColorRightBp = Bitmap.createBitmap(beautycamera_rightMaskRect.width(), beautycamera_rightMaskRect.height(), Bitmap.Config.ARGB_8888);

        beautycamera_isInitEyeColor = true;
    }

    // 亮眼
    public void BrightenEyesInit() {
        beautycamera_isInitBrighten = true;
        beautycamera_BrectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        beautycamera_BpaintPath.setColor(Color.WHITE);
        beautycamera_BpaintPath.setStyle(Paint.Style.FILL_AND_STROKE);
        beautycamera_BpaintPath.setAntiAlias(true);
        if (null != beautycamera_eyeLeftLandmarks && beautycamera_eyeLeftLandmarks.size() != 0) {
            List<Landmark> leftLandmarks = Landmark.generateExtendedLandmarks(beautycamera_eyeLeftLandmarks, 2, 20, false);
            beautycamera_eyeLeftPath = BeautyHelper.drawPath(leftLandmarks);
            beautycamera_brightLeftRect = BeautyHelper.computeBoundsWithRadius(beautycamera_eyeLeftPath, beautycamera_savedSessionBitmap, 5);
            // The offset is applied after measuring, so the path lines up with a bitmap of the
            // rect's size whose origin is the rect's top-left corner.
            beautycamera_eyeLeftPath.offset(-beautycamera_brightLeftRect.left, -beautycamera_brightLeftRect.top);
            if (null != beautycamera_eyeRightLandmarks && beautycamera_eyeRightLandmarks.size() != 0){
                List<Landmark> rightLandmarks = Landmark.generateExtendedLandmarks(beautycamera_eyeRightLandmarks, 2, 20, false);
                beautycamera_eyeRightPath = BeautyHelper.drawPath(rightLandmarks);
                beautycamera_brightRightRect = BeautyHelper.computeBoundsWithRadius(beautycamera_eyeRightPath, beautycamera_savedSessionBitmap, 5);
                beautycamera_eyeRightPath.offset(-beautycamera_brightRightRect.left, -beautycamera_brightRightRect.top);
            }
        }
    }

    // 大眼
    public void EnlargeEyesInit() {
        // The nose landmark list is passed along with each eye list, and both rects are in source
        // bitmap coordinates; this method runs no empty-list check of its own.
        beautycamera_enlargeLeftRect = BeautyHelper.getEyeRectanglePositions(beautycamera_eyeLeftLandmarks, beautycamera_noseLandmarks, beautycamera_sourceBitmap);
        beautycamera_enlargeRightRect = BeautyHelper.getEyeRectanglePositions(beautycamera_eyeRightLandmarks, beautycamera_noseLandmarks, beautycamera_sourceBitmap);
        beautycamera_isInitEnlarge = true;
    }

    /***************************************************************************
     简单的美化
     *************************************************************************/
    public void applyFilter() {
        beautycamera_filterCanvas.drawBitmap(beautycamera_sessionBitmap, 0, 0, null);
    }

    /**
     * Keeps the inset out from under the finger. If the touch enters the rect where the inset
     * currently sits, the inset moves to the other side; otherwise it stays put, and with no side
     * chosen yet it starts on the left.
     */
    private void drawMagnifiedRect(Canvas canvas, int xPos, int yPos) {
        // 判断是否在左边区域画
        if (beautycamera_leftDrawRect.contains(xPos, yPos) && beautycamera_parameters.beautycamera_isDrawedLeft) {
            beautycamera_parameters.beautycamera_isDrawedLeft = false;
            beautycamera_parameters.beautycamera_isDrawedRight = true;
        } else if (beautycamera_rightDrawRect.contains(xPos, yPos) && beautycamera_parameters.beautycamera_isDrawedRight) {
            beautycamera_parameters.beautycamera_isDrawedLeft = true;
            beautycamera_parameters.beautycamera_isDrawedRight = false;
        } else {
            if (beautycamera_parameters.beautycamera_isDrawedLeft) {
                beautycamera_parameters.beautycamera_isDrawedLeft = true;
                beautycamera_parameters.beautycamera_isDrawedRight = false;
            } else if (beautycamera_parameters.beautycamera_isDrawedRight) {
                beautycamera_parameters.beautycamera_isDrawedLeft = false;
                beautycamera_parameters.beautycamera_isDrawedRight = true;
            } else {
                beautycamera_parameters.beautycamera_isDrawedLeft = true;
                beautycamera_parameters.beautycamera_isDrawedRight = false;
            }
        }

        // 将View坐标点转换成Bitmap坐标点
        int x = xPos >= beautycamera_magnifyArea ? xPos - beautycamera_magnifyArea : 0;
        int y = yPos >= beautycamera_magnifyArea ? yPos - beautycamera_magnifyArea : 0;                     // 原点在左上角

        beautycamera_magnifyRect.left = x;
        beautycamera_magnifyRect.top = y;
        beautycamera_magnifyRect.right = x + 2 * beautycamera_magnifyArea;
        beautycamera_magnifyRect.bottom = y + 2 * beautycamera_magnifyArea;

        // The inverse takes the view square back to bitmap pixels, so the inset samples the part
        // of the image under the finger.
        beautycamera_matrixBitmap.invert(beautycamera_inverseMatrix);
        beautycamera_inverseMatrix.mapRect(beautycamera_magnifyDstRect, beautycamera_magnifyRect);

        // Each clamp shifts the rect instead of shrinking it, so the sample size is unchanged. A
        // left edge of -10 with a right edge of 90 becomes 0 to 100.
        if (beautycamera_magnifyDstRect.left < 0) {
            beautycamera_magnifyDstRect.right -= beautycamera_magnifyDstRect.left;
            beautycamera_magnifyDstRect.left = 0;
        }
        if (beautycamera_magnifyDstRect.top < 0) {
            beautycamera_magnifyDstRect.bottom -= beautycamera_magnifyDstRect.top;
            beautycamera_magnifyDstRect.top = 0;
        }
        // The source dimensions stand in for the session bitmap's dimensions, since both have the
        // same size.
        if (beautycamera_magnifyDstRect.right > beautycamera_sourceBitmap.getWidth()) {
            beautycamera_magnifyDstRect.left -= beautycamera_magnifyDstRect.right - beautycamera_sourceBitmap.getWidth();
            beautycamera_magnifyDstRect.right = beautycamera_sourceBitmap.getWidth();
        }
        if (beautycamera_magnifyDstRect.bottom > beautycamera_sourceBitmap.getHeight()) {
            beautycamera_magnifyDstRect.top -= beautycamera_magnifyDstRect.bottom - beautycamera_sourceBitmap.getHeight();
            beautycamera_magnifyDstRect.bottom = beautycamera_sourceBitmap.getHeight();
        }

        // Rounds to whole pixels for the source rect of drawBitmap.
        beautycamera_magnifyDstRect.round(beautycamera_tmpRect);

        // 绘制到当前Canvas中
        if (beautycamera_parameters.beautycamera_isDrawedLeft) {
            // 绘制在左边
            canvas.drawBitmap(beautycamera_sessionBitmap, beautycamera_tmpRect, beautycamera_leftDrawRect, beautycamera_paintBtm);

        } else {
            // 绘制在右边
            canvas.drawBitmap(beautycamera_sessionBitmap, beautycamera_tmpRect, beautycamera_rightDrawRect, beautycamera_paintBtm);
        }

    }

    /**
     * Sentinel handle id for the pupil; onDraw sizes such a handle from eyeRadius and ignores the
     * handle's own radius.
     */
    public static final int PUPIL_HANDLE_ID = -1;

    /**
     * The file name is timestamped in milliseconds under the temp folder, and missing parent
     * folders are created first. On a write error the partial file is deleted, so the returned
     * path names no file.
     */
    public String  saveBitmap() {
        // The timestamp is appended straight after the folder constant, with no separator added.
        String tmpFilePath = MyGlobal.beautycamera_TEMP_FOLDER_NAME + String.valueOf(System.currentTimeMillis()) + ".png";
        File myCaptureFile = new File(tmpFilePath);
        myCaptureFile.getParentFile().mkdirs();
        // Try-with-resources closes the stream on both the success and the exception path.
        try (FileOutputStream outputStream = new FileOutputStream(tmpFilePath)) {
            // PNG is lossless, so Android ignores the quality value of 100 for it.
            beautycamera_filterBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            myCaptureFile.delete();
        }
        return tmpFilePath;
    }

    /**
     * Builds the smoothed outer lip path and the inner path, moves both into a padded lip rect,
     * makes a blurred fill paint and a blurred erasing paint, copies the lip pixels and allocates
     * the mask. An empty outer list changes nothing; an empty inner list returns after only the
     * outer path has been reset.
     */
    public void LipInit() {
        if (null == beautycamera_mouthOutLandmarks || beautycamera_mouthOutLandmarks.size() == 0){
            return;
        }

        // The smoothed curve built below is appended to this path as another subpath, starting
        // with moveTo.
        beautycamera_lipOutPath = BeautyHelper.drawPath(beautycamera_mouthOutLandmarks);
        if (null == beautycamera_mouthInLandmarks || beautycamera_mouthInLandmarks.size() == 0){
            return;
        }
        beautycamera_lipInPath = BeautyHelper.drawPath(beautycamera_mouthInLandmarks);

        PointLip mOuterPoint, mLinePointPre;
        List<PointLip> mOuterPoints = new ArrayList<>();
        boolean isFirst = true;
        // Each landmark gets its tangent, kept for the control points below.
        for (int i = 0; i < beautycamera_mouthOutLandmarks.size(); ++i) {

            mOuterPoint = new PointLip();
            mOuterPoint.x = beautycamera_mouthOutLandmarks.get(i).getPosition().x;
            mOuterPoint.y = beautycamera_mouthOutLandmarks.get(i).getPosition().y;

            if (i == 0) {
                // The start point
                // next point
                mLinePointPre = new PointLip();
                mLinePointPre.x = beautycamera_mouthOutLandmarks.get(i + 1).getPosition().x;
                mLinePointPre.y = beautycamera_mouthOutLandmarks.get(i + 1).getPosition().y;
                mOuterPoint.dx = ((mLinePointPre.x - mOuterPoint.x) / 3);
                mOuterPoint.dy = ((mLinePointPre.y - mOuterPoint.y) / 3);
            } else if (i == beautycamera_mouthOutLandmarks.size() - 1) {
                // the end point
                // previous point

                mLinePointPre = new PointLip();
                mLinePointPre.x = beautycamera_mouthOutLandmarks.get(i - 1).getPosition().x;
                mLinePointPre.y = beautycamera_mouthOutLandmarks.get(i - 1).getPosition().y;
                mOuterPoint.dx = ((mOuterPoint.x - mLinePointPre.x) / 3);
                mOuterPoint.dy = ((mOuterPoint.y - mLinePointPre.y) / 3);
            } else {
                // middle point

                PointLip mLinePointNext = new PointLip();
                mLinePointNext.x = beautycamera_mouthOutLandmarks.get(i + 1).getPosition().x;
                mLinePointNext.y = beautycamera_mouthOutLandmarks.get(i + 1).getPosition().y;

                mLinePointPre = new PointLip();
                mLinePointPre.x = beautycamera_mouthOutLandmarks.get(i - 1).getPosition().x;
                mLinePointPre.y = beautycamera_mouthOutLandmarks.get(i - 1).getPosition().y;

                mOuterPoint.dx = ((mLinePointNext.x - mLinePointPre.x) / 3);
                mOuterPoint.dy = ((mLinePointNext.y - mLinePointPre.y) / 3);
            }
            mOuterPoints.add(mOuterPoint);
        }
        // set the controlPoint
        for (int i = 0; i < beautycamera_mouthOutLandmarks.size(); ++i) {
            mOuterPoint = mOuterPoints.get(i);
            if (isFirst) {
                beautycamera_lipOutPath.moveTo(mOuterPoint.x, mOuterPoint.y);
                isFirst = false;
            } else {
                mLinePointPre = mOuterPoints.get(i - 1);
                // Each segment runs from the previous point to the current one, with control
                // points at previous + tangent and current - tangent. From (0, 0) with tangent
                // (10, 0) to (30, 0) with tangent (10, 0), the controls are (10, 0) and (20, 0).
                beautycamera_lipOutPath.cubicTo(mLinePointPre.x + mLinePointPre.dx, mLinePointPre.y + mLinePointPre.dy,
                        mOuterPoint.x - mOuterPoint.dx, mOuterPoint.y - mOuterPoint.dy,
                        mOuterPoint.x, mOuterPoint.y);
            }
        }
        // The rect is measured on the outer path before either path is offset, with a 5-pixel
        // margin around it.
        beautycamera_lipRect = BeautyHelper.computeBoundsWithRadius(beautycamera_lipOutPath, beautycamera_savedSessionBitmap, 5);
        beautycamera_lipOutPath.offset(-beautycamera_lipRect.left, -beautycamera_lipRect.top);
        // Both paths are shifted by the same rect, so the inner opening stays aligned with the
        // outer outline inside the mask.
        beautycamera_lipInPath.offset(-beautycamera_lipRect.left, -beautycamera_lipRect.top);

        beautycamera_lipOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        beautycamera_lipOuterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A 5-pixel normal blur softens the outer lip edge; this paint's color is left at its
        // default here.
        beautycamera_lipOuterPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));

        beautycamera_lipInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        beautycamera_lipInnerPaint.setColor(Color.TRANSPARENT);
        beautycamera_lipInnerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // CLEAR erases whatever it covers, so filling the inner path with this paint cuts the
        // mouth opening out of the mask, and the 2-pixel blur softens that cut.
        beautycamera_lipInnerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        beautycamera_lipInnerPaint.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL));
        // Only a positive area continues, so getPixels and createBitmap get valid sizes; otherwise
        // the lip flag is left unchanged.
        if (beautycamera_lipRect.width() * beautycamera_lipRect.height() > 0){
            beautycamera_lipPixels = new int[beautycamera_lipRect.width() * beautycamera_lipRect.height()];
            // Reads the lip rect from the saved snapshot with a stride equal to the rect width.
            beautycamera_savedSessionBitmap.getPixels(beautycamera_lipPixels, 0, beautycamera_lipRect.width(),
                    beautycamera_lipRect.left, beautycamera_lipRect.top, beautycamera_lipRect.width(), beautycamera_lipRect.height());


            // Releases the previous mask before a repeat call replaces it.
            if (beautycamera_lipMaskBitmap != null && !beautycamera_lipMaskBitmap.isRecycled()){
                beautycamera_lipMaskBitmap.recycle();
            }
            beautycamera_lipMaskBitmap = Bitmap.createBitmap(beautycamera_lipRect.width(), beautycamera_lipRect.height(), Bitmap.Config.ARGB_8888);
            if (null == beautycamera_lipMaskBitmap || beautycamera_lipMaskBitmap.isRecycled()){
                return;
            }
            beautycamera_lipCanvas = new Canvas(beautycamera_lipMaskBitmap);
            beautycamera_lipDrawPaint = new Paint();
            beautycamera_isInitLip = true;
        }
    }

    /**
     * Needs a faceRect with positive area plus left eye, right eye and outer mouth landmarks. It
     * builds a face-sized bitmap and canvas, a full-rect path, a blur paint, four corner triangles
     * and feature paths in face-local coordinates. Any missing input returns before the flag is
     * set.
     */
    public void baseInit() {
        // The old bitmap is recycled on every call, before the checks below.
        if (beautycamera_baseBitmap != null){
            beautycamera_baseBitmap.recycle();
        }
        if (null == beautycamera_faceRect || beautycamera_faceRect.width() == 0 || beautycamera_faceRect.height() == 0){
            return;
        }

        if (beautycamera_faceRect.width() * beautycamera_faceRect.height() <= 0){
            return;
        }

        beautycamera_baseBitmap = Bitmap.createBitmap(beautycamera_faceRect.width(), beautycamera_faceRect.height(), Bitmap.Config.ARGB_8888);
        if (beautycamera_baseBitmap == null || beautycamera_baseBitmap.isRecycled()){
            return;
        }

        beautycamera_baseCanvas = new Canvas(beautycamera_baseBitmap);

        beautycamera_basePath = new Path();
        // The path covers the whole bitmap: for a 200x300 face it runs through (0,0), (200,0),
        // (200,300) and (0,300).
        beautycamera_basePath.moveTo(beautycamera_faceRect.width() * 0.00f, beautycamera_faceRect.height() * 0.00f);
        beautycamera_basePath.lineTo(beautycamera_faceRect.width() * 1.00f, beautycamera_faceRect.height() * 0.00f);
        beautycamera_basePath.lineTo(beautycamera_faceRect.width() * 1.00f, beautycamera_faceRect.height() * 1.00f);
        beautycamera_basePath.lineTo(beautycamera_faceRect.width() * 0.00f, beautycamera_faceRect.height() * 1.00f);
        beautycamera_basePath.lineTo(beautycamera_faceRect.width() * 0.00f, beautycamera_faceRect.height() * 0.00f);
        beautycamera_basePath.close();

        beautycamera_basePaint = new Paint();
        // The radius uses integer division, so a face width of 200 gives a blur of 33.
        beautycamera_basePaint.setMaskFilter(new BlurMaskFilter(beautycamera_faceRect.width() / 6, BlurMaskFilter.Blur.NORMAL));
        if (beautycamera_basePix == null){
            beautycamera_basePix = new int[beautycamera_faceRect.width() * beautycamera_faceRect.height()];
        }

        beautycamera_baseDrawPaint = new Paint();

        // All three feature lists must be non-empty; a missing one returns before the corner
        // paths, the offsets and the flag.
        if (null != beautycamera_eyeLeftLandmarks && beautycamera_eyeLeftLandmarks.size() != 0) {
            beautycamera_baseEyePathLeft = BeautyHelper.drawPath(beautycamera_eyeLeftLandmarks);
            if (null != beautycamera_eyeRightLandmarks && beautycamera_eyeRightLandmarks.size() != 0){
                beautycamera_baseEyePathRight = BeautyHelper.drawPath(beautycamera_eyeRightLandmarks);
            }
            else {
                return;
            }
            if (null != beautycamera_mouthOutLandmarks && beautycamera_mouthOutLandmarks.size() != 0){
                beautycamera_baseMouthPath = BeautyHelper.drawPath(beautycamera_mouthOutLandmarks);
            }
            else {
                return;
            }
        }else {
            return;
        }

        // Four corner triangles in face-local coordinates. For a 300x400 face, this top-left one
        // is (0,0), (100,0), (0,200). The others are (198,0), (300,0), (300,200) at top right;
        // (300,400), (150,400), (300,200) at bottom right; and (0,400), (150,400), (0,200) at
        // bottom left.
        beautycamera_border = new Path();
        beautycamera_border.moveTo(0, 0);
        beautycamera_border.lineTo(beautycamera_faceRect.width() / 3, 0);
        beautycamera_border.lineTo(0, beautycamera_faceRect.height() / 2);
        beautycamera_border.lineTo(0, 0);
        beautycamera_border.close();

        beautycamera_border1 = new Path();
        beautycamera_border1.moveTo(beautycamera_faceRect.width() * 0.66f, 0);
        beautycamera_border1.lineTo(beautycamera_faceRect.width(), 0);
        beautycamera_border1.lineTo(beautycamera_faceRect.width(), beautycamera_faceRect.height() / 2);
        beautycamera_border1.lineTo(beautycamera_faceRect.width() * 0.66f, 0);
        beautycamera_border1.close();

        beautycamera_border2 = new Path();
        beautycamera_border2.moveTo(beautycamera_faceRect.width(), beautycamera_faceRect.height());
        beautycamera_border2.lineTo(beautycamera_faceRect.width() / 2, beautycamera_faceRect.height());
        beautycamera_border2.lineTo(beautycamera_faceRect.width(), beautycamera_faceRect.height() / 2);
        beautycamera_border2.lineTo(beautycamera_faceRect.width(), beautycamera_faceRect.height());
        beautycamera_border2.close();

        beautycamera_border3 = new Path();
        beautycamera_border3.moveTo(0, beautycamera_faceRect.height());
        beautycamera_border3.lineTo(beautycamera_faceRect.width() / 2, beautycamera_faceRect.height());
        beautycamera_border3.lineTo(0, beautycamera_faceRect.height() / 2);
        beautycamera_border3.lineTo(0, beautycamera_faceRect.height());
        beautycamera_border3.close();

        // 整体坐标变换到Bitmap的坐标系
        beautycamera_baseEyePathLeft.offset(-beautycamera_faceRect.left, -beautycamera_faceRect.top);
        beautycamera_baseEyePathRight.offset(-beautycamera_faceRect.left, -beautycamera_faceRect.top);
        beautycamera_baseMouthPath.offset(-beautycamera_faceRect.left, -beautycamera_faceRect.top);

        beautycamera_isInitBase = true;
    }

    /**
     * parts picks which cheek landmarks form the blush shape and where it shrinks toward: 3 and 4
     * use all points, 2 drops the first, and 1 drops the first and the last. Each side gets a
     * padded rect, a bitmap with canvas, a path scaled about a chosen centre, and a pixel buffer.
     */
    public void BlushInit(int parts) {
        // Blush: 腮红
        int radius = 50;
        if (null != beautycamera_face){
            radius = beautycamera_face.getBeautycamera_faceRect().width()/12;
        }

        if (beautycamera_slimLeftLandmarks == null || beautycamera_slimLeftLandmarks.size() == 0){
            return;
        }
        if (beautycamera_slimRightLandmarks == null || beautycamera_slimRightLandmarks.size() == 0){
            return;
        }
        // Copies are taken so that the removals below do not change the shared slim landmark
        // lists.
        ArrayList<Landmark> leftLandmarks = new ArrayList<>();
        leftLandmarks.addAll(beautycamera_slimLeftLandmarks);
        ArrayList<Landmark> rightLandmarks = new ArrayList<>();
        rightLandmarks.addAll(beautycamera_slimRightLandmarks);

        // 没有点时取人脸的左侧瘦脸点
        if(0 == leftLandmarks.size()) {
            if (null != beautycamera_face && beautycamera_face.getLeftSlimLandmarks().size() != 0) {
                List<Landmark> faceLandmarks = beautycamera_face.getLeftSlimLandmarks();
                leftLandmarks.addAll(faceLandmarks);
            }
        }
        if(leftLandmarks.size() == 0){
            beautycamera_blushLeftPath = new Path();
        } else if(parts == 3 || parts == 4) {
            // 绘制整个腮红区域
            beautycamera_blushLeftPath = BeautyHelper.drawPath(leftLandmarks);
        } else if(parts == 2) {
            // 去掉第一个点
            leftLandmarks.remove(0);
            beautycamera_blushLeftPath = BeautyHelper.drawPath(leftLandmarks);
        } else if (parts == 1) {
            leftLandmarks.remove(0);
            leftLandmarks.remove(leftLandmarks.size() - 1);
            beautycamera_blushLeftPath = BeautyHelper.drawPath(leftLandmarks);
        }

        // The rect is padded by the blur radius so the blurred edge fits inside the bitmap; the
        // path is then made local to that rect.
        beautycamera_blushLeftRect = BeautyHelper.computeBoundsWithRadius(beautycamera_blushLeftPath, beautycamera_savedSessionBitmap, radius);
        beautycamera_blushLeftPath.offset(-beautycamera_blushLeftRect.left, -beautycamera_blushLeftRect.top);
        // Releases the previous left bitmap before a repeat call replaces it.
        if(beautycamera_blushLeftBitmap != null){
            beautycamera_blushLeftBitmap.recycle();
        }
        beautycamera_blushLeftBitmap = Bitmap.createBitmap(beautycamera_blushLeftRect.width(), beautycamera_blushLeftRect.height(), Bitmap.Config.ARGB_8888);
        if (beautycamera_blushLeftBitmap == null || beautycamera_blushLeftBitmap.isRecycled()){
            return;
        }
        beautycamera_blushLeftCanvas = new Canvas(beautycamera_blushLeftBitmap);


        // 生成腮红
        beautycamera_blushPaint = new Paint();
        beautycamera_blushPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));

        // 调整腮红路径
        Matrix matrix = new Matrix();
        // Shrinks the path toward a centre taken from chosen landmarks. For parts 4 with point 1
        // at (100, 200) and point 3 at (180, 120), cX = 100 + 80 / 8 = 110 and cY = 120 + 80 / 4 =
        // 140, scaled 0.45 by 0.65. parts 3 reads index 4 and parts 4 reads index 3, so enough
        // points must remain after any removal.
        if(0 != leftLandmarks.size()){
            if (parts == 4) {
                float cX = leftLandmarks.get(1).getPosition().x + (leftLandmarks.get(3).getPosition().x - leftLandmarks.get(1).getPosition().x) / 8.f;
                float cY = leftLandmarks.get(3).getPosition().y + (leftLandmarks.get(1).getPosition().y - leftLandmarks.get(3).getPosition().y) / 4.f;
                // The pivot has the rect's left and top subtracted because the path was already
                // offset into local coordinates.
                matrix.setScale(0.45f, 0.65f,
                        cX - beautycamera_blushLeftRect.left, cY - beautycamera_blushLeftRect.top);
            } else if(parts == 2) {
                float cX = leftLandmarks.get(1).getPosition().x + (leftLandmarks.get(3).getPosition().x - leftLandmarks.get(1).getPosition().x) / 4.f;
                float cY = leftLandmarks.get(3).getPosition().y + (leftLandmarks.get(1).getPosition().y - leftLandmarks.get(3).getPosition().y) / 2.f;
                matrix.setScale(0.45f, 0.55f,
                        cX - beautycamera_blushLeftRect.left, cY - beautycamera_blushLeftRect.top);
            } else if (parts == 1){
                float cX = leftLandmarks.get(0).getPosition().x + (leftLandmarks.get(2).getPosition().x - leftLandmarks.get(0).getPosition().x) / 2.f;
                float cY = leftLandmarks.get(0).getPosition().y;
                matrix.setScale(0.65f, 0.5f,
                        cX - beautycamera_blushLeftRect.left, cY - beautycamera_blushLeftRect.top);
            } else if(parts == 3){
                float cX = leftLandmarks.get(1).getPosition().x + (leftLandmarks.get(4).getPosition().x - leftLandmarks.get(1).getPosition().x) / 3.f;
                float cY = leftLandmarks.get(1).getPosition().y;
                matrix.setScale(0.45f, 0.55f,
                        cX - beautycamera_blushLeftRect.left, cY - beautycamera_blushLeftRect.top);
            }
        }

        // The scale is applied after the bitmap was sized, so the shrunken shape sits inside the
        // unscaled, padded bitmap.
        beautycamera_blushLeftPath.transform(matrix);
        beautycamera_blushDrawPaint = new Paint();

        // Sized to the rect's pixel count, width * height.
        beautycamera_blushLeftPix = new int[beautycamera_blushLeftRect.width() * beautycamera_blushLeftRect.height()];


        // 生成右侧腮红
        if(0 == rightLandmarks.size()) {
            if (null != beautycamera_face && beautycamera_face.getRightSlimLandmarks().size() != 0) {
                List<Landmark> faceLandmarks = beautycamera_face.getRightSlimLandmarks();
                rightLandmarks.addAll(faceLandmarks);
            }
        }


        if(rightLandmarks.size() == 0){
            beautycamera_blushRightPath = new Path();
        } else if(parts == 3 || parts == 4) {
            // 绘制整个腮红区域
            beautycamera_blushRightPath = BeautyHelper.drawPath(rightLandmarks);
        } else if (parts == 2) {
            // 去掉第一个点
            rightLandmarks.remove(0);
            beautycamera_blushRightPath = BeautyHelper.drawPath(rightLandmarks);
        } else if (parts == 1) {
            rightLandmarks.remove(0);
            rightLandmarks.remove(rightLandmarks.size() - 1);
            beautycamera_blushRightPath = BeautyHelper.drawPath(rightLandmarks);
        }

        beautycamera_blushRightRect = BeautyHelper.computeBoundsWithRadius(beautycamera_blushRightPath, beautycamera_savedSessionBitmap, radius);
        beautycamera_blushRightPath.offset(-beautycamera_blushRightRect.left, -beautycamera_blushRightRect.top);
        beautycamera_blushRightBitmap = Bitmap.createBitmap(beautycamera_blushRightRect.width(), beautycamera_blushRightRect.height(), Bitmap.Config.ARGB_8888);
        if (beautycamera_blushRightBitmap == null || beautycamera_blushRightBitmap.isRecycled()){
            return;
        }
        beautycamera_blushRightCanvas = new Canvas(beautycamera_blushRightBitmap);

        // 调整腮红路径
        matrix = new Matrix();
        if (0 != rightLandmarks.size()) {
            if (parts == 4) {
                // p1.x - (p1.x - p3.x) / 8 equals the left side's p1.x + (p3.x - p1.x) / 8, so
                // both cheeks use the same relative centre rule.
                float cX = rightLandmarks.get(1).getPosition().x - (rightLandmarks.get(1).getPosition().x - rightLandmarks.get(3).getPosition().x) / 8.f;
                float cY = rightLandmarks.get(3).getPosition().y + (rightLandmarks.get(1).getPosition().y - rightLandmarks.get(3).getPosition().y) / 4.f;
                matrix.setScale(0.45f, 0.65f,
                        cX - beautycamera_blushRightRect.left,
                        cY - beautycamera_blushRightRect.top);
            } else if(parts == 2) {
                float cX = rightLandmarks.get(1).getPosition().x - (rightLandmarks.get(1).getPosition().x - rightLandmarks.get(3).getPosition().x) / 4.f;
                float cY = rightLandmarks.get(3).getPosition().y + (rightLandmarks.get(1).getPosition().y - rightLandmarks.get(3).getPosition().y) / 2.f;
                matrix.setScale(0.45f, 0.55f,
                        cX - beautycamera_blushRightRect.left,
                        cY - beautycamera_blushRightRect.top);
            } else if(parts == 1) {
                float cX = rightLandmarks.get(0).getPosition().x - (rightLandmarks.get(0).getPosition().x - rightLandmarks.get(2).getPosition().x) / 2.f;
                float cY = rightLandmarks.get(0).getPosition().y;
                matrix.setScale(0.65f, 0.5f,
                        cX - beautycamera_blushRightRect.left, cY - beautycamera_blushRightRect.top);
            } else if(parts == 3) {
                float cX = rightLandmarks.get(1).getPosition().x - (rightLandmarks.get(1).getPosition().x - rightLandmarks.get(4).getPosition().x) / 3.f;
                float cY = rightLandmarks.get(1).getPosition().y;
                matrix.setScale(0.45f, 0.55f,
                        cX - beautycamera_blushRightRect.left, cY - beautycamera_blushRightRect.top);
            }
        }
        // Same order as the left side: offset first, then scale about a local pivot.
        beautycamera_blushRightPath.transform(matrix);

        beautycamera_blushRightPix = new int[beautycamera_blushRightRect.width() * beautycamera_blushRightRect.height()];

        // Set only after both sides have their bitmaps, canvases and pixel buffers.
        beautycamera_isInitBlush = true;
    }
}
