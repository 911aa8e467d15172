/*
 * Subclass of Glide's RequestOptions whose overrides each call the superclass method of the same
 * signature and cast the result to MagaGlideRequest, so a chain of option calls keeps returning
 * this static type instead of the superclass type. The overrides add no state and no logic of
 * their own; all option state, and the effect of each call, live in the superclass. Because the
 * class is final, its casts never meet a subclass instance.
 */
package com.garnenix.us.maga;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.Key;
import unnamed.Option;
import com.bumptech.glide.request.RequestOptions;
import unnamed.Transformation;

/**
 * Request options whose chained calls return this type.
 */
public final class MagaGlideRequest extends RequestOptions {
    /**
     * The cast succeeds only if the superclass returns an instance of this class, such as this
     * object or a copy of it; a plain RequestOptions result would throw ClassCastException here,
     * and the same holds for every override below.
     */
    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest c() {
        return (MagaGlideRequest) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest j() {
        return (MagaGlideRequest) super.j();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest U() {
        return (MagaGlideRequest) super.U();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest S() {
        return (MagaGlideRequest) super.S();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest f(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (MagaGlideRequest) super.f(diskCacheStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest g(@NonNull DownsampleStrategy strategy) {
        return (MagaGlideRequest) super.g(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest k(@NonNull DecodeFormat format) {
        return (MagaGlideRequest) super.k(format);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest T() {
        return (MagaGlideRequest) super.T();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest h(@DrawableRes int resourceId) {
        return (MagaGlideRequest) super.h(resourceId);
    }

    /**
     * Unlike most overrides here, R carries no CheckResult, so lint does not warn when its return
     * value is dropped; b below is the same.
     */
    @Override
    @NonNull
    public MagaGlideRequest R() {
        return (MagaGlideRequest) super.R();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest a0(@DrawableRes int resourceId) {
        return (MagaGlideRequest) super.a0(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest b0(@Nullable Drawable drawable) {
        return (MagaGlideRequest) super.b0(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest q0(boolean flag) {
        return (MagaGlideRequest) super.q0(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest l0(@NonNull Transformation<Bitmap> transformation) {
        return (MagaGlideRequest) super.l0(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest Z(int width, int height) {
        return (MagaGlideRequest) super.Z(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest c0(@NonNull Priority priority) {
        return (MagaGlideRequest) super.c0(priority);
    }

    /**
     * The type parameter Y ties the value to the option's declared type, so a mismatched value
     * fails at compile time rather than at run time.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> MagaGlideRequest h0(@NonNull Option<Y> option, @NonNull Y value) {
        return (MagaGlideRequest) super.h0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest i0(@NonNull Key signature) {
        return (MagaGlideRequest) super.i0(signature);
    }

    /**
     * FloatRange only drives a lint check for 0 to 1; this override checks nothing at run time, so
     * a value of 1.5 passes straight to the superclass.
     */
    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest j0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (MagaGlideRequest) super.j0(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest k0(boolean skipMemoryCache) {
        return (MagaGlideRequest) super.k0(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest W(@NonNull Transformation<Bitmap> transformation) {
        return (MagaGlideRequest) super.W(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> MagaGlideRequest Y(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (MagaGlideRequest) super.Y(resourceClass, transformation);
    }

    /**
     * The method must stay final, because SafeVarargs is only allowed on methods that cannot be
     * overridden, such as final, static or private ones.
     */
    @Override
    @NonNull
    @CheckResult
    @SafeVarargs
    public final MagaGlideRequest p0(@NonNull Transformation... transformations) {
        return (MagaGlideRequest) super.p0(transformations);
    }

    /**
     * Accepts options of any BaseRequestOptions type, including another MagaGlideRequest, and
     * returns the result as this type.
     */
    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest a(@NonNull BaseRequestOptions<?> other) {
        return (MagaGlideRequest) super.a(other);
    }

    @Override
    @NonNull
    public MagaGlideRequest b() {
        return (MagaGlideRequest) super.b();
    }

    /**
     * The cast assumes the superclass copy keeps this runtime class; Object.clone keeps it, but a
     * copy made through a superclass constructor would not.
     */
    @Override
    @CheckResult
    public MagaGlideRequest clone() {
        return (MagaGlideRequest) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequest e(@NonNull Class<?> resourceClass) {
        return (MagaGlideRequest) super.e(resourceClass);
    }

}
