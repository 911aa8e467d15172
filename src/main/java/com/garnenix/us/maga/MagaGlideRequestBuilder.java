/*
 * Subclass of Glide's RequestBuilder whose overrides each call the superclass method of the same
 * signature and cast the result to MagaGlideRequestBuilder of the same TranscodeType, so a chain
 * of calls keeps this static type. The overrides include option setters like those in
 * MagaGlideRequest, listener and thumbnail setters, transition options, and methods that take a
 * model as a Uri, File, resource Integer, Object, String or byte array. No method adds state or
 * logic; the builder's state sits in the superclass and is set only through these calls.
 */
package com.garnenix.us.maga;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.Key;
import unnamed.Option;
import unnamed.RequestListener;
import unnamed.RequestManager;
import unnamed.Transformation;

/**
 * Request builder whose chained calls return this type.
 */
public class MagaGlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Passes all four arguments through unchanged; transcodeClass supplies the runtime Class for
     * TranscodeType, which the generic parameter alone cannot give because of erasure.
     */
    public MagaGlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> j() {
        // Only the raw class is checked by this cast at run time; the TranscodeType argument is
        // erased, so the cast is unchecked and relies on the superclass returning this builder or
        // a copy of it. Unlike MagaGlideRequest this class is not final, so a subclass instance
        // also passes the cast.
        return (MagaGlideRequestBuilder<TranscodeType>) super.j();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> U() {
        return (MagaGlideRequestBuilder<TranscodeType>) super.U();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> S() {
        return (MagaGlideRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> f(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.f(diskCacheStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> g(@NonNull DownsampleStrategy strategy) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.g(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> T() {
        return (MagaGlideRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> h(@DrawableRes int resourceId) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.h(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> a0(@DrawableRes int resourceId) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.a0(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> b0(@Nullable Drawable drawable) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.b0(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> q0(boolean flag) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.q0(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> l0(@NonNull Transformation<Bitmap> transformation) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.l0(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> Z(int width, int height) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.Z(width, height);
    }

    /**
     * The drawable is nullable; null is forwarded as is, and its meaning is left to the
     * superclass.
     */
    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> F0(@Nullable Drawable drawable) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.F0(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> c0(@NonNull Priority priority) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.c0(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> MagaGlideRequestBuilder<TranscodeType> h0(@NonNull Option<Y> option, @NonNull Y value) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.h0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> i0(@NonNull Key signature) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.i0(signature);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> j0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.j0(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> k0(boolean skipMemoryCache) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.k0(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> MagaGlideRequestBuilder<TranscodeType> Y(@NonNull Class<Y> resourceClass,
            @NonNull Transformation<Y> transformation) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.Y(resourceClass, transformation);
    }

    /**
     * Both r0 and E0 take a listener typed to TranscodeType, so a listener for a different result
     * type does not compile; null is allowed by the annotation and forwarded.
     */
    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> r0(@Nullable RequestListener<TranscodeType> listener) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.r0(listener);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> E0(@Nullable RequestListener<TranscodeType> listener) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.E0(listener);
    }

    /**
     * Options of any type are accepted here, so a MagaGlideRequest can be passed in as well.
     */
    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> a(@NonNull BaseRequestOptions<?> options) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.a(options);
    }

    /**
     * This override carries no NonNull, and its cast assumes the superclass copy keeps this
     * runtime class.
     */
    @CheckResult
    @Override
    public MagaGlideRequestBuilder<TranscodeType> clone() {
        return (MagaGlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> e(@NonNull Class<?> resourceClass) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.e(resourceClass);
    }

    /**
     * G0 through L0 each forward one nullable model, typed as Uri, File, Integer, Object, String
     * and byte array; the type is checked only at compile time, and J0 accepts any of them as
     * Object.
     */
    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> G0(@Nullable Uri uri) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.G0(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> H0(@Nullable File file) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.H0(file);
    }

    /**
     * The id is a boxed, nullable Integer marked as either a drawable or a raw resource id, so
     * lint accepts ids of both kinds.
     */
    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> I0(@DrawableRes @Nullable @RawRes Integer drawableRes) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.I0(drawableRes);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> J0(@Nullable Object model) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.J0(model);
    }

    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> K0(@Nullable String string) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.K0(string);
    }

    /**
     * This override does not copy the array; it hands the same reference to the superclass.
     */
    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> L0(@Nullable byte[] model) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.L0(model);
    }

    /**
     * The thumbnail builder must produce the same TranscodeType; a MagaGlideRequestBuilder of that
     * type qualifies because it extends RequestBuilder.
     */
    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> S0(@Nullable RequestBuilder<TranscodeType> thumbRequest) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.S0(thumbRequest);
    }

    /**
     * The bound ? super TranscodeType lets transition options written for a supertype be used,
     * such as Drawable options on a BitmapDrawable builder.
     */
    @Override
    @NonNull
    @CheckResult
    public MagaGlideRequestBuilder<TranscodeType> T0(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (MagaGlideRequestBuilder<TranscodeType>) super.T0(transitionOptions);
    }
}
