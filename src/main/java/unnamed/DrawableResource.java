/*
 * Adapts a Drawable to the cache resource type, with a size estimate based on its intrinsic
 * dimensions.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 包装 {@link Drawable} 的 {@link CacheableResource} 实现。
 */
public final class DrawableResource extends BaseResource<Drawable> {

  public DrawableResource(Drawable drawable) {
    super(drawable);
  }

  @Nullable
  public static CacheableResource<Drawable> wrap(@Nullable Drawable drawable) {
    if (drawable != null) {
      return new DrawableResource(drawable);
    }
    return null;
  }

  @Override
  @NonNull
  public Class<Drawable> getResourceClass() {
    // Returns the runtime class of the wrapped drawable, not Drawable itself.
    return (Class<Drawable>) wrapped.getClass();
  }

  @Override
  public int getSize() {
    // Assumes 4 bytes per pixel, so 10×20 gives 800. The floor of 1 keeps the result positive when
    // a dimension is 0 or negative; for example, -1 × 20 gives 1.
    return Math.max(1, wrapped.getIntrinsicWidth() * wrapped.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
    // 无需回收操作
  }
}
