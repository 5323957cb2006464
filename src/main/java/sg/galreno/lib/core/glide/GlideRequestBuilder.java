/*
 * Generic RequestBuilder subclass that, like GlideOptions, re-declares Glide's builder methods so
 * each returns GlideRequestBuilder and chains stay typed by TranscodeType. Most methods delegate
 * to the inherited method and cast its result with a raw, unchecked cast; the inherited methods
 * return this builder or, under autoClone, a clone of it. Three methods, applyOptions,
 * applyDownsample and loadUrl, repeat existing calls under other names. Nothing here starts a
 * load; the inherited into or submit does that.
 */
package sg.galreno.lib.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

  /**
   * The transcodeClass fixes the type the load produces, such as Drawable or Bitmap, and has to
   * match TranscodeType for the casts on results to hold.
   */
  public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean isAllowed) {
    return (GlideRequestBuilder) super.useUnlimitedSourceGeneratorsPool(isAllowed);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> bitmapTransformation) {
    return (GlideRequestBuilder) super.transform(bitmapTransformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean isAppliedToContent) {
    return (GlideRequestBuilder) super.useAnimationPool(isAppliedToContent);
  }

  /**
   * Unlike its neighbours, this returns this builder itself instead of casting the base method's
   * result.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    super.listener(requestListener);
    return this;
  }

  /**
   * Options are merged into this builder, and options set in the argument override those already
   * set here.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
    return (GlideRequestBuilder) super.apply(options);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
    // The model is stored before the options are merged; apply then turns the disk cache off
    // for this builder.
    return (GlideRequestBuilder) super.load(bitmap);
  }

  /**
   * The integer is read as an Android resource id, and the base method applies a resource-specific
   * signature over any signature set earlier.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
    return (GlideRequestBuilder) super.load(resourceId);
  }

  /**
   * Any model type is accepted here; whether it loads depends on a ModelLoader registered for its
   * class, otherwise the request fails at run time.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(Object model) {
    return (GlideRequestBuilder) super.load(model);
  }

  /**
   * The string may be a URL, a file path or a content URI; Glide's registered loaders decide
   * which.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(String string) {
    return (GlideRequestBuilder) super.load(string);
  }

  /**
   * Same effect as apply, reachable under this name as well.
   */
  public GlideRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
    return (GlideRequestBuilder) super.apply(options);
  }

  /**
   * The clone is a separate builder whose option changes do not affect this one; the cast holds
   * because cloning keeps the runtime class.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder) super.clone();
  }

  public GlideRequestBuilder<TranscodeType> applyDownsample(DiskCacheStrategy strategy) {
    // Same call as diskCacheStrategy, but typed as GlideRequestBuilder so chaining keeps the generic type.
    return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
  }

  /**
   * Same as load(String). Each load call overwrites any model set earlier, so the last
   * one wins.
   */
  public GlideRequestBuilder<TranscodeType> loadUrl(String string) {
    return (GlideRequestBuilder) super.load(string);
  }

  /**
   * The int is passed on as the placeholder drawable resource id, shown while the load runs.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> placeholder(int size) {
    return (GlideRequestBuilder) super.placeholder(size);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
    return (GlideRequestBuilder) super.placeholder(drawable);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> signature(Key transformation) {
    return (GlideRequestBuilder) super.signature(transformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> decode(Class<?> clazz) {
    return (GlideRequestBuilder) super.decode(clazz);
  }

  /**
   * Also reached through applyDownsample; when both are called, the later call wins.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> dontTransform() {
    return (GlideRequestBuilder) super.dontTransform();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (GlideRequestBuilder) super.downsample(strategy);
  }

  /**
   * Shown when the load fails, while fallback below covers a null model.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> error(int id) {
    return (GlideRequestBuilder) super.error(id);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> fallback(int id) {
    return (GlideRequestBuilder) super.fallback(id);
  }

  /**
   * True bypasses the memory cache for both reads and writes; disk caching is set separately by
   * diskCacheStrategy.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean isCacheable) {
    return (GlideRequestBuilder) super.skipMemoryCache(isCacheable);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (GlideRequestBuilder) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder) super.optionalCenterInside();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
    return (GlideRequestBuilder) super.optionalFitCenter();
  }

  /**
   * Fixes the target size in pixels instead of using the view's measured size, so the decoded
   * image is sized to these values.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> override(int width, int overrideHeight) {
    return (GlideRequestBuilder) super.override(width, overrideHeight);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
    return (GlideRequestBuilder) super.priority(priority);
  }

  /**
   * Typed option; a later set of the same Option replaces the earlier value.
   */
  @Override
  public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
    return (GlideRequestBuilder) super.set(option, value);
  }
}
