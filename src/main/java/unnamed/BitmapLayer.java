/*
 * Draws a single image layer: getImageBitmap supplies the bitmap, it is scaled by
 * ScaleUtils.getScale(), and it is drawn through a reused paint that carries the parent alpha and
 * an optional color filter. getBounds reports the same scaled size. addValueCallback installs or
 * clears the color-filter animation that the draw method t reads each frame.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.model.layer.Layer;

public class BitmapLayer extends com.airbnb.lottie.model.layer.BaseLayer {
    /**
     * Shared across draws, so a color filter set in one frame stays until it is replaced or
     * cleared by a null callback.
     */
    public final Paint alphaPaint = new LayerPaint(3);
    /**
     * Reused rectangles avoid allocating on every draw.
     */
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();

    @Nullable
    public KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public BitmapLayer(CompositionDrawable lottieDrawable, Layer layer) {
        super(lottieDrawable, layer);
    }

    @Nullable
    public final Bitmap getBitmap() {
        String assetName = o.k();
        return n.getImageBitmap(assetName);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Only the color-filter property is handled here; other properties are left to the base
        // class.
        if (property == LayerProperties.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
                alphaPaint.setColorFilter(null);
            } else {
                colorFilterAnimation = new ValueCallbackAnimation<>(callback);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            // Replaces the base bounds with the bitmap's scaled size. For example, 100×50 at scale
            // 2 gives 200×100.
            outBounds.set(0, 0, bitmap.getWidth() * ScaleUtils.getScale(), bitmap.getHeight() * ScaleUtils.getScale());
            m.mapRect(outBounds);
        }
    }

    /**
     * Skips drawing when no bitmap is available or it has been recycled.
     */
    @Override
    public void t(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled()) return;

        float scale = ScaleUtils.getScale();

        alphaPaint.setAlpha(parentAlpha);
        if (colorFilterAnimation != null) {
            alphaPaint.setColorFilter(colorFilterAnimation.getValue());
        }

        // save and restore keep parentMatrix from affecting later drawing on the same canvas.
        canvas.save();
        canvas.concat(parentMatrix);

        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The destination size is truncated to whole pixels: 101 px at scale 1.5 gives 151.
        dstRect.set(0, 0, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));

        canvas.drawBitmap(bitmap, srcRect, dstRect, alphaPaint);
        canvas.restore();
    }
}
