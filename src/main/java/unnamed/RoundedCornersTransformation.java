/*
 * Glide bitmap transformation that delegates rounding to TransformationUtils with one fixed
 * radius. Equality, hash code and the disk cache key all depend only on that radius, so instances
 * with the same radius share cached results.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Transformation that rounds the corners of a bitmap with a fixed radius.
 */
public final class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Identifier bytes hashed first into every cache key, keeping these keys apart from other
     * transformations' keys.
     */
    public static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(Key.CHARSET);

    public final int roundingRadius;

    public RoundedCornersTransformation(int roundingRadius) {
        // A radius of 0 or less throws IllegalArgumentException.
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // The radius is appended as 4 big-endian bytes, so 8 gives 00 00 00 08 and results for
        // radius 8 and 16 get different keys.
        ByteBuffer radiusData = ByteBuffer.allocate(4).putInt(roundingRadius);
        messageDigest.update(radiusData.array());
    }

    @Override
    public Bitmap transform(
            @NonNull BitmapPool pool,
            @NonNull Bitmap toTransform,
            int outWidth,
            int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, roundingRadius);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation that = (RoundedCornersTransformation) o;
            return roundingRadius == that.roundingRadius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines a fixed seed with the radius hash, so instances that are equal by radius also
        // hash alike, as Glide's caches need.
        return Util.hashCode(-569625254, Util.hashCode(roundingRadius));
    }
}
