/*
 * Shows an image that can be pinch-zoomed, double-tap zoomed and dragged, by combining a
 * fit-center base matrix with a support matrix holding the user's zoom and pan. Touch events feed
 * a scale detector and a gesture detector, which edit the support matrix and then call
 * applyMatrix. applyMatrix runs checkBounds to re-center the image or pin it to the edges, then
 * installs base times support as the image matrix. onLayout rebuilds the view rect and base
 * matrix, so zooming depends on a layout pass having run with a drawable set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

public class ZoomableImageView extends ImageView implements ZoomHost.Zoomable {

    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    /**
     * Reused scratch matrix rebuilt by each getDrawMatrix call, so callers should not keep the
     * returned reference across calls.
     */
    public final Matrix drawMatrix = new Matrix();
    public final Matrix baseMatrix = new Matrix();
    /**
     * Its X scale is what getScale reports, so scale 1 means the fit size computed in baseMatrix.
     */
    public final Matrix suppMatrix = new Matrix();

    public final RectF viewRect = new RectF();
    /**
     * Reused and returned by getDisplayRect; with no drawable it keeps its previous contents.
     */
    public final RectF displayRect = new RectF();
    public final float[] matrixValues = new float[9];

    /**
     * Set by checkBounds: false only when the image overhangs both left and right edges.
     */
    public boolean canScrollHorizontally;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event, and the pivot is the fingers'
                // focus point, so the point under the fingers stays put.
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Releasing below fit size snaps straight back to the identity support matrix,
                // without animation.
                if (getScale() < 1f) {
                    resetSupportMatrix();
                    applyMatrix();
                }
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double-tap toggles: when zoomed in it animates back to 1, otherwise to 2,
                // pivoting on the tap point.
                if (getScale() > 1.0f) {
                    animateScale(getScale(), 1.0f, e.getX(), e.getY());
                } else {
                    animateScale(getScale(), 2.0f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are previous minus current position, so negating them moves the
                // image with the finger; checkBounds inside applyMatrix then pulls it back within
                // bounds.
                postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // Only outside a pinch, and only when checkBounds allowed it, may the parent
                // intercept again and take over a horizontal scroll.
                if (canScrollHorizontally && !scaleDetector.isInProgress()) {
                    setParentInterceptDisallowed(false);
                }
                return true;
            }
        });
    }

    private void applyAnimatedScale(float x, float y, ValueAnimator animation) {
        // The animated value is the absolute target scale; dividing by the current scale gives the
        // relative factor postScale needs, e.g. current 1.5 and animated 1.8 give 1.2.
        float newScale = (Float) animation.getAnimatedValue() / getScale();
        postScale(newScale, x, y);
        applyMatrix();
    }

    @Override
    public boolean isAtDefaultScale() {
        // Exact float comparison; it holds after resetSupportMatrix sets the identity.
        return getScale() == 1.0f;
    }

    public void animateScale(float from, float to, float x, float y) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        // 300 ms with ease-in, ease-out timing.
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> applyAnimatedScale(x, y, animation));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Returning to fit size ends on the identity support matrix, exactly scale 1.
                if (to == 1.0f) {
                    resetSupportMatrix();
                    applyMatrix();
                }
            }
        });
        valueAnimator.start();
    }

    public RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d != null) {
            // Maps the drawable's intrinsic bounds through the matrix to get the image's on-screen
            // rectangle.
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(displayRect);
        }
        return displayRect;
    }

    public void updateBaseMatrix(Drawable d) {
        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();
        RectF drawableRect = new RectF(0, 0, width, height);
        baseMatrix.reset();
        // CENTER fits the whole drawable inside the padded view, keeping aspect ratio; a 2000x1000
        // image in a 1000x1000 view gets scale 0.5 and a 250 px top offset.
        baseMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
    }

    public void updateViewRect() {
        viewRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    public boolean hasDrawable() {
        Drawable d = getDrawable();
        // Requiring a positive intrinsic width also rejects drawables reporting -1, which have no
        // size to fit.
        return d != null && d.getIntrinsicWidth() > 0;
    }

    public Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the support matrix after the base, so user zoom and pan act in view
        // coordinates.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Scaling is always uniform, so MSCALE_X alone gives the zoom level.
        return matrixValues[Matrix.MSCALE_X];
    }

    public void setParentInterceptDisallowed(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    public void resetSupportMatrix() {
        suppMatrix.reset();
    }

    public void applyMatrix() {
        // Adds a corrective translation to the support matrix before the combined matrix is drawn.
        checkBounds();
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(getDrawMatrix());
    }

    public void postScale(float scaleFactor, float pivotX, float pivotY) {
        suppMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
    }

    public void postTranslate(float deltaX, float deltaY) {
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    public void checkBounds() {
        Matrix m = getDrawMatrix();
        RectF rect = getDisplayRect(m);

        float translationY;
        float translationX;

        // An image shorter than the view is centered; otherwise any gap at the top or bottom is
        // closed. View height 1000, image height 600 at top 100 gives (1000 - 600) / 2 - 100 =
        // 100.
        if (rect.height() <= viewRect.height()) {
            translationY = (viewRect.height() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            translationY = -rect.top;
        } else if (rect.bottom < viewRect.height()) {
            translationY = viewRect.height() - rect.bottom;
        } else {
            translationY = 0;
        }

        // The same rules apply horizontally, and every branch except full overhang on both sides
        // lets the parent scroll.
        if (rect.width() <= viewRect.width()) {
            canScrollHorizontally = true;
            translationX = (viewRect.width() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            canScrollHorizontally = true;
            translationX = -rect.left;
        } else if (rect.right < viewRect.width()) {
            canScrollHorizontally = true;
            translationX = viewRect.width() - rect.right;
        } else {
            canScrollHorizontally = false;
            translationX = 0;
        }

        postTranslate(translationX, translationY);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipped without a drawable because updateBaseMatrix needs its intrinsic size.
        if (hasDrawable()) {
            updateViewRect();
            updateBaseMatrix(getDrawable());
            applyMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasDrawable()) {
            return false;
        }

        // Claims the touch stream from the parent on every event; onScroll may hand it back.
        setParentInterceptDisallowed(true);

        boolean didConsumeEvent = false;

        // Each detector call sits left of the OR so it is never short-circuited and both detectors
        // see every event.
        didConsumeEvent = scaleDetector.onTouchEvent(event) || didConsumeEvent;
        didConsumeEvent = gestureDetector.onTouchEvent(event) || didConsumeEvent;

        // the default handling only runs when no gesture detector consumed the event
        return didConsumeEvent || super.onTouchEvent(event);
    }

}
