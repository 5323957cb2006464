/*
 * Subclass of Glide's RequestOptions whose overrides each call the inherited method and cast the
 * result back to GlideOptions, so a chain of calls keeps this type and can reach applyOptions,
 * which is declared only here. No fields are added, so every option lives in the base class. The
 * casts hold because the base methods return this object, or after autoClone a clone of it, and
 * cloning keeps the runtime class GlideOptions.
 */
package sg.galreno.lib.core.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;

public final class GlideOptions extends RequestOptions {

  /**
   * The key becomes part of the cache key, so a different key makes earlier cached results miss.
   */
  @Override
  public GlideOptions signature(Key transformation) {
    return (GlideOptions) super.signature(transformation);
  }

  @Override
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean isAllowed) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(isAllowed);
  }

  @Override
  public GlideOptions transform(Transformation<Bitmap> bitmapTransformation) {
    return (GlideOptions) super.transform(bitmapTransformation);
  }

  @Override
  public GlideOptions useAnimationPool(boolean isAppliedToContent) {
    return (GlideOptions) super.useAnimationPool(isAppliedToContent);
  }

  /**
   * Same effect as apply below: options set in the argument overwrite matching ones already here,
   * and options it leaves unset keep their current values.
   */
  public GlideOptions applyOptions(BaseRequestOptions<?> options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  public GlideOptions apply(BaseRequestOptions<?> options) {
    return (GlideOptions) super.apply(options);
  }

  /**
   * After this call each setter works on a clone and returns it, so callers must keep using the
   * returned object rather than the one they hold.
   */
  @Override
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  /**
   * The cast is valid because cloning keeps the runtime class; the copy is unlocked, so it can be
   * changed even when this instance was locked.
   */
  @Override
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  @Override
  public GlideOptions decode(Class<?> clazz) {
    return (GlideOptions) super.decode(clazz);
  }

  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  public GlideOptions error(int id) {
    return (GlideOptions) super.error(id);
  }

  /**
   * The fallback drawable is shown when the model is null, while error above is used when a load
   * fails.
   */
  @Override
  public GlideOptions fallback(int id) {
    return (GlideOptions) super.fallback(id);
  }

  @Override
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  /**
   * Once locked, further setters throw IllegalStateException unless autoClone is on, in which case
   * they act on a copy.
   */
  @Override
  public GlideOptions lock() {
    return (GlideOptions) super.lock();
  }

  /**
   * Passing true makes the request bypass the memory cache; false keeps using it.
   */
  @Override
  public GlideOptions skipMemoryCache(boolean isCacheable) {
    return (GlideOptions) super.skipMemoryCache(isCacheable);
  }

  /**
   * Unlike centerCrop, the optional form is applied only to resource types it can transform and
   * does not fail for the others.
   */
  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public GlideOptions placeholder(int size) {
    return (GlideOptions) super.placeholder(size);
  }

  @Override
  public GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  /**
   * A second set for the same Option replaces the first value.
   */
  @Override
  public <Y> GlideOptions set(Option<Y> option, Y value) {
    return (GlideOptions) super.set(option, value);
  }
}
