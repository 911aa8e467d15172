/*
 * Produces an Android Path for an animated ellipse and caches it until something it depends on
 * changes. The constructor creates size and position keyframe animations from the CircleShape,
 * hands both to the layer and listens to them. Any change reported by an animation or by a
 * registered trim path reaches onValueChanged, which calls invalidate to clear pathValid and ask
 * the drawable to redraw. getPath rebuilds lazily: four cubic Bézier segments around the origin,
 * then shifted to the animated position, closed and passed through the trimmer. setContents must
 * run for trim paths to be applied.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class EllipseContent implements PathContent, KeyframeAnimation.Listener, KeyPathContent {
    public final KeyframeAnimation<?, PointF> positionAnimation;
    public final KeyframeAnimation<?, PointF> sizeAnimation;
    public final AnimatedDrawable drawable;
    public final String name;
    public final Path path = new Path();
    public CompoundTrimPath trimmer = new CompoundTrimPath();
    /**
     * False at construction, so the first getPath call always builds the path.
     */
    public boolean pathValid;
    public final CircleShape circleShape;

    public EllipseContent(AnimatedDrawable lottieDrawable, com.airbnb.lottie.model.layer.a layer, CircleShape ellipse) {
        this.name = ellipse.getName();
        this.drawable = lottieDrawable;
        KeyframeAnimation<?, PointF> size = ellipse.getSize().createAnimation();
        this.sizeAnimation = size;
        KeyframeAnimation<?, PointF> position = ellipse.getPosition().createAnimation();
        this.positionAnimation = position;
        this.circleShape = ellipse;
        layer.i(size);
        layer.i(position);
        size.addUpdateListener(this);
        position.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> list) {
        // Only the contents before this one are scanned; the second list is ignored, as are trim
        // paths of any type other than SIMULTANEOUSLY.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    this.trimmer.addTrimPath(trimPath);
                    // Listening to the trim path makes a change in its trim values invalidate the
                    // cached path as well.
                    trimPath.addListener(this);
                }
            }
        }
    }

    public final void invalidate() {
        this.pathValid = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Properties are matched by identity against the two keys; any other property is ignored,
        // and the callback is cast without checking its type.
        if (property == PropertyKeys.SIZE) {
            this.sizeAnimation.setValueCallback((ValueCallback<PointF>) callback);
        } else if (property == PropertyKeys.POSITION) {
            this.positionAnimation.setValueCallback((ValueCallback<PointF>) callback);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        KeyPathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getPath() {
        // Returns the same Path object each time until invalidate runs, so callers see later
        // rebuilds through that object.
        if (this.pathValid) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape yields an empty path that still counts as valid, so it is not rebuilt
        // until an animation changes.
        if (this.circleShape.isHidden()) {
            this.pathValid = true;
            return this.path;
        }
        PointF size = this.sizeAnimation.getValue();
        float halfWidth = size.x / 2.0f;
        float halfHeight = size.y / 2.0f;
        // Bezier control-point offsets approximating a quarter ellipse.
        float cpW = 0.55228f * halfWidth;
        float cpH = 0.55228f * halfHeight;
        this.path.reset();
        // Both branches start at the top point (0, -halfHeight); reversed visits left, bottom,
        // right, and the other branch visits right, bottom, left, before returning to the top.
        if (this.circleShape.isReversed()) {
            this.path.moveTo(0.0f, -halfHeight);
            this.path.cubicTo(0.0f - cpW, -halfHeight, -halfWidth, 0.0f - cpH, -halfWidth, 0.0f);
            this.path.cubicTo(-halfWidth, 0.0f + cpH, 0.0f - cpW, halfHeight, 0.0f, halfHeight);
            this.path.cubicTo(0.0f + cpW, halfHeight, halfWidth, 0.0f + cpH, halfWidth, 0.0f);
            this.path.cubicTo(halfWidth, 0.0f - cpH, 0.0f + cpW, -halfHeight, 0.0f, -halfHeight);
        } else {
            this.path.moveTo(0.0f, -halfHeight);
            this.path.cubicTo(0.0f + cpW, -halfHeight, halfWidth, 0.0f - cpH, halfWidth, 0.0f);
            this.path.cubicTo(halfWidth, 0.0f + cpH, 0.0f + cpW, halfHeight, 0.0f, halfHeight);
            this.path.cubicTo(0.0f - cpW, halfHeight, -halfWidth, 0.0f + cpH, -halfWidth, 0.0f);
            this.path.cubicTo(-halfWidth, 0.0f - cpH, 0.0f - cpW, -halfHeight, 0.0f, -halfHeight);
        }
        PointF position = this.positionAnimation.getValue();
        // Moves the centre from the origin to the position: at (200, 150) with halfHeight 30, the
        // top point lands at (200, 120).
        this.path.offset(position.x, position.y);
        this.path.close();
        // Trimming runs after offsetting and closing, so it works on the final, positioned
        // outline.
        this.trimmer.apply(this.path);
        this.pathValid = true;
        return this.path;
    }
}
