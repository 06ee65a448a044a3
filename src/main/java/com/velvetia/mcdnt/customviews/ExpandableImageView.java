/*
 * Shows a drawable through an image matrix that the user can pan with one finger and pinch to
 * zoom. onMeasure fits the drawable to the view's shorter side, centres it and resets the zoom.
 * onTouchEvent first hands every event to a ScaleGestureDetector, whose ScaleListener scales the
 * matrix, and then translates the matrix for drags, clamped by the overflow values. The matrix,
 * currentZoom and the scaled and overflow sizes are shared by all three, so the drag bounds depend
 * on onMeasure having run. A press that moves under three pixels is treated as a click.
 */
package com.velvetia.mcdnt.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class ExpandableImageView extends AppCompatImageView {

    /**
     * ACTION_DOWN sets drag, a second pointer or the start of a scale sets zoom, and any pointer
     * going up returns it to none.
     */
    private int touchMode = 0;// None
    /**
     * onMeasure rebuilds this matrix from scratch, while onTouchEvent and onScale only compose
     * translations and scales onto it.
     */
    private Matrix matrix = new Matrix();
    private PointF lastTouch = new PointF();
    private PointF startTouch = new PointF();
    private float minZoom = 0.5f;
    private float maxZoom = 4f;
    /**
     * Zoom relative to the fitted size from onMeasure, not an absolute drawable scale; onScale
     * keeps it strictly between minZoom and maxZoom.
     */
    private float currentZoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private float[] matrixValues;
    /**
     * scaledWidth and scaledHeight are the drawable's size at zoom 1; overflowX and overflowY are
     * how far the zoomed image exceeds the view, negative when it is smaller.
     */
    private float overflowX, overflowY, offsetX, offsetY, scaledWidth, scaledHeight;


    public ExpandableImageView(Context context) {
        super(context);
        initialize(context);
    }

    public ExpandableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ExpandableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private int getBmHeight() {
        Drawable d = getDrawable();
        return d != null ? d.getIntrinsicHeight() : 0;
    }

    private int getBmWidth() {
        Drawable d = getDrawable();
        return d != null ? d.getIntrinsicWidth() : 0;
    }

    /**
     * Only onScale reads this, so a new limit applies from the next pinch step.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * The view is made clickable so performClick works on a tap, and the MATRIX scale type makes
     * it draw through matrix. matrixValues holds the nine entries of the 3x3 matrix.
     */
    private void initialize(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getBmHeight();
        int width = getBmWidth();
        float scale;
        final float viewWidth = getMeasuredWidth();
        final float viewHeight = getMeasuredHeight();

        // Example: a 1080x1920 view and a 500x1000 drawable take the width branch, so scale is
        // 2.16, the image is 1080x2160, offsetY is -240, overflowY is 240 and the -120 vertical
        // shift centres it.
        scale = viewWidth > viewHeight ? viewHeight / height : viewWidth / width;
        matrix.setScale(scale, scale);
        // Each measure pass discards any pan or zoom the user applied.
        currentZoom = 1;
        scaledWidth = width * scale;
        scaledHeight = height * scale;

        offsetX = viewWidth - scaledWidth;
        offsetY = viewHeight - scaledHeight;
        overflowX = -offsetX;
        overflowY = -offsetY;

        matrix.postTranslate(offsetX / 2, offsetY / 2);
        setImageMatrix(matrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs first so onScaleBegin can switch touchMode to zoom before the switch below reads
        // it.
        scaleDetector.onTouchEvent(event);
        matrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                startTouch.set(lastTouch);
                touchMode = 1; // DRAG
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                lastTouch.set(event.getX(), event.getY());
                startTouch.set(lastTouch);
                touchMode = 2; // ZOOM
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 2 || (touchMode == 1 && currentZoom > minZoom)) {
                    float deltaX = curr.x - lastTouch.x;
                    float deltaY = curr.y - lastTouch.y;
                    // The image's on-screen size, rounded to whole pixels, decides which axes can
                    // pan.
                    float scaleWidth = Math.round(scaledWidth * currentZoom);
                    float scaleHeight = Math.round(scaledHeight * currentZoom);
                    boolean fitsX = false;
                    boolean fitsY = false;
                    if (scaleWidth < getWidth() && scaleHeight < getHeight()) {
                        fitsX = true;
                        fitsY = true;
                    } else if (scaleWidth < getWidth()) {
                        fitsX = true;
                        deltaX = 0;
                    } else if (scaleHeight < getHeight()) {
                        fitsY = true;
                        deltaY = 0;
                    }
                    // Keeps the translation within [-overflowX, 0] so the image edge stays at or
                    // beyond the view edge. overflowX and overflowY are set in onMeasure and
                    // updated in onScale.
                    if (!fitsX) {
                        // Example: x is -100, overflowX is 300 and deltaX is +150, which would
                        // reach 50, so deltaX becomes 100 and the left edge stops at 0.
                        if (x + deltaX > 0)
                            deltaX = -x;
                        else if (x + deltaX < -overflowX)
                            deltaX = -(overflowX + x);
                    }
                    if (!fitsY) {
                        if (y + deltaY > 0)
                            deltaY = -y;
                        else if (y + deltaY < -overflowY)
                            deltaY = -(overflowY + y);
                    }
                    matrix.postTranslate(deltaX, deltaY);
                    lastTouch.set(curr.x, curr.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                touchMode = 0;
                // The int cast truncates, so a 2.9 px move counts as 2; 3 px or more on either
                // axis is not a click.
                int xDiff = (int) Math.abs(curr.x - startTouch.x);
                int yDiff = (int) Math.abs(curr.y - startTouch.y);
                if (xDiff < 3 && yDiff < 3) {
                    performClick();
                }
                break;

            // With touchMode at none, the remaining finger does not pan until a new down or scale
            // gesture.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
        }

        setImageMatrix(matrix);
        invalidate();
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            // Example: zoom 1 and factor 1.1 give 1.1, which is accepted; the bounds are
            // exclusive, so exactly maxZoom or minZoom is rejected.
            float newZoom = currentZoom * mScaleFactor;

            // Zoom changes outside the allowed range are ignored
            if (newZoom < maxZoom && newZoom > minZoom) {
                currentZoom = newZoom;

                float viewWidth = getWidth();
                float viewHeight = getHeight();

                // Recomputed so the drag clamp in onTouchEvent matches the new size.
                overflowX = scaledWidth * currentZoom - viewWidth;
                overflowY = scaledHeight * currentZoom - viewHeight;

                float scaleWidth = scaledWidth * currentZoom;
                float scaleHeight = scaledHeight * currentZoom;
                // While the image is no larger than the view on either axis it scales about the
                // view centre, otherwise about the pinch focus; postScale composes onto the
                // existing matrix, so the current translation is scaled too.
                if (scaleWidth <= viewWidth || scaleHeight <= viewHeight)
                    matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
                else
                    matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
            }
            return true;
        }
    }
}
