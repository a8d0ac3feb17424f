// Stand-in for the PhotoView library (com.github.chrisbanes.photoview), written from this app's calls; not the library's code.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * ImageView that zooms its image: pinch to scale, double tap to step through the zoom levels,
 * drag to move a zoomed image. The image is drawn through a matrix (ScaleType.MATRIX is used
 * internally); the scale type set by the app decides how the unzoomed image fits the view
 * (FIT_CENTER by default). A single tap performs the view's click, a long press its long click.
 * While the image is not zoomed, or is dragged past its edge, a scrolling parent (pager) may
 * take over the gesture.
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION_MS = 200;

    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    // No field initializers: ImageView's constructor calls the overrides below before they run.
    private ScaleType displayScaleType;
    private Matrix baseMatrix;
    private Matrix suppMatrix;
    private Matrix drawMatrix;
    private float[] matrixValues;
    private RectF displayRect;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private Interpolator interpolator;
    private int horizontalEdge = EDGE_BOTH;
    private boolean multiTouch;
    private ZoomAnimation zoomAnimation;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        super.setScaleType(ScaleType.MATRIX);
        updateBaseMatrix();
    }

    private void init() {
        if (baseMatrix != null) {
            return;
        }
        if (displayScaleType == null) {
            displayScaleType = ScaleType.FIT_CENTER;
        }
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        drawMatrix = new Matrix();
        matrixValues = new float[9];
        displayRect = new RectF();
        interpolator = new AccelerateDecelerateInterpolator();
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getCurrentScale();
                // Allow a little under-zoom while pinching; it springs back on release.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE * 0.75f || factor > 1f)) {
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndApply();
                }
                return true;
            }
        });
        // Only scroll, taps, long press and double tap are handled, so a zoomed image stops moving
        // when the finger lifts after a fast drag; the library's PhotoView also flings a zoomed
        // image with momentum.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-dx, -dy);
                checkAndApply();
                // Dragging past a horizontal edge (or an unzoomed image) hands over to the parent.
                ViewParent parent = getParent();
                if (parent != null && !multiTouch) {
                    boolean atEdge = horizontalEdge == EDGE_BOTH
                            || (horizontalEdge == EDGE_LEFT && dx < -1f)
                            || (horizontalEdge == EDGE_RIGHT && dx > 1f);
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getCurrentScale();
                float target;
                if (scale < MID_SCALE - 0.01f) {
                    target = MID_SCALE;
                } else if (scale < MAX_SCALE - 0.01f) {
                    target = MAX_SCALE;
                } else {
                    target = MIN_SCALE;
                }
                animateScale(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // In this stub, null or MATRIX is ignored and the current display type stays. The
        // library's PhotoView also ignores null, but throws IllegalStateException for MATRIX.
        if (scaleType == null || scaleType == ScaleType.MATRIX) {
            super.setScaleType(ScaleType.MATRIX);
            return;
        }
        displayScaleType = scaleType;
        super.setScaleType(ScaleType.MATRIX);
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    /** The scale type that fits the unzoomed image (image loaders read this). */
    @Override
    public ScaleType getScaleType() {
        return displayScaleType != null ? displayScaleType : ScaleType.FIT_CENTER;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelZoomAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || baseMatrix == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelZoomAnimation();
                multiTouch = false;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getCurrentScale() < MIN_SCALE) {
                    RectF rect = getDisplayRect();
                    animateScale(MIN_SCALE, rect.centerX(), rect.centerY());
                }
                break;
            default:
                break;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Fits the drawable into the view per the display scale type and clears any zoom. */
    private void updateBaseMatrix() {
        if (baseMatrix == null) {
            return;
        }
        cancelZoomAnimation();
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            applyMatrix();
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            applyMatrix();
            return;
        }
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;
        RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        switch (displayScaleType) {
            case CENTER:
                baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
                break;
            case CENTER_CROP: {
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case FIT_START:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            case FIT_XY:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            case FIT_CENTER:
            default:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        applyMatrix();
    }

    /** Current zoom relative to the fitted image. */
    private float getCurrentScale() {
        suppMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        if (drawable == null) {
            displayRect.setEmpty();
        } else {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
        }
        return displayRect;
    }

    /** Keeps the image inside the view (centred while smaller than it) and draws it. */
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
            horizontalEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            dx = -rect.left;
            horizontalEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            dx = viewWidth - rect.right;
            horizontalEdge = EDGE_RIGHT;
        } else {
            horizontalEdge = EDGE_NONE;
        }
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private void animateScale(float target, float focusX, float focusY) {
        cancelZoomAnimation();
        zoomAnimation = new ZoomAnimation(getCurrentScale(), target, focusX, focusY);
        postOnAnimation(zoomAnimation);
    }

    private void cancelZoomAnimation() {
        if (zoomAnimation != null) {
            removeCallbacks(zoomAnimation);
            zoomAnimation = null;
        }
    }

    /** Steps the zoom from one scale to another around a focus point, one frame at a time. */
    private final class ZoomAnimation implements Runnable {
        private final float from;
        private final float to;
        private final float focusX;
        private final float focusY;
        private final long start = System.currentTimeMillis();

        ZoomAnimation(float from, float to, float focusX, float focusY) {
            this.from = from;
            this.to = to;
            this.focusX = focusX;
            this.focusY = focusY;
        }

        @Override
        public void run() {
            if (zoomAnimation != this) {
                return;
            }
            float t = Math.min(1f, (System.currentTimeMillis() - start) / (float) ZOOM_DURATION_MS);
            float wanted = from + (to - from) * interpolator.getInterpolation(t);
            float factor = wanted / getCurrentScale();
            suppMatrix.postScale(factor, factor, focusX, focusY);
            checkAndApply();
            if (t < 1f) {
                postOnAnimation(this);
            } else {
                zoomAnimation = null;
            }
        }
    }
}
