package sg.galreno.lib.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b3.d_2;

import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;

import i3.j_2;

import r3.a_2;
import r3.e_2;

import y2.f_2;

/**
 * Overrides cast inherited results to GlideRequestBuilder so chained calls keep this type. A cast
 * throws ClassCastException if the superclass ever returns a different class.
 */
public class GlideRequestBuilder<TranscodeType> extends g_2 {

  public GlideRequestBuilder(c_2 glide, h_2 requestManager, Class transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public a_2 B(boolean isAllowed) {
    return (GlideRequestBuilder) super.B(isAllowed);
  }

  @Override
  public a_2 E(f_2 bitmapTransformation) {
    return (GlideRequestBuilder) F(bitmapTransformation, true);
  }

  @Override
  public a_2 G(boolean isAppliedToContent) {
    return (GlideRequestBuilder) super.G(isAppliedToContent);
  }

  @Override
  public g_2 H(e_2 requestListener) {
    super.H(requestListener);
    return this;
  }

  @Override
  public g_2 I_2(a_2 options) {
    return (GlideRequestBuilder) super.I_2(options);
  }

  @Override
  public g_2 Q(Bitmap bitmap) {
    // The model is stored in F and flagged through H before the options are merged. I_2 then
    // applies options built from d_2.b to this builder.
    F = bitmap;
    H = true;
    return (GlideRequestBuilder) I_2(r3.f_2.H(d_2.b));
  }

  @Override
  public g_2 R(Integer resourceId) {
    return (GlideRequestBuilder) super.R(resourceId);
  }

  @Override
  public g_2 S(Object model) {
    // Stores the model and flag in place and returns this, without calling super.S.
    F = model;
    H = true;
    return this;
  }

  @Override
  public g_2 T(String string) {
    F = string;
    H = true;
    return this;
  }

  public GlideRequestBuilder<TranscodeType> applyOptions(a_2<?> options) {
    return (GlideRequestBuilder) super.I_2(options);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder) super.clone();
  }

  public GlideRequestBuilder<TranscodeType> applyDownsample(d_2 strategy) {
    // Same call as g, but typed as GlideRequestBuilder so chaining keeps the generic type.
    return (GlideRequestBuilder) super.g(strategy);
  }

  /**
   * Makes the same assignments as T. Each load call overwrites any model set earlier, so the last
   * one wins.
   */
  public GlideRequestBuilder<TranscodeType> loadUrl(String string) {
    F = string;
    H = true;
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> v(int size) {
    return (GlideRequestBuilder) super.v(size);
  }

  @Override
  public a_2 a(a_2 options) {
    // Routes to I_2 rather than super.a, so a and applyOptions behave the same.
    return (GlideRequestBuilder) super.I_2(options);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> w(Drawable drawable) {
    return (GlideRequestBuilder) super.w(drawable);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> A(y2.b_2 transformation) {
    return (GlideRequestBuilder) super.A(transformation);
  }

  @Override
  public a_2 e_5() {
    // Goes through clone, so the copy comes back typed as GlideRequestBuilder.
    return clone();
  }

  @Override
  public a_2 f(Class clazz) {
    return (GlideRequestBuilder) super.f(clazz);
  }

  @Override
  public a_2 g(d_2 strategy) {
    return (GlideRequestBuilder) super.g(strategy);
  }

  @Override
  public a_2 i() {
    return (GlideRequestBuilder) super.i();
  }

  @Override
  public a_2 j(j_2 strategy) {
    return (GlideRequestBuilder) super.j(strategy);
  }

  @Override
  public a_2 k(int id) {
    return (GlideRequestBuilder) super.k(id);
  }

  @Override
  public a_2 l(int id) {
    return (GlideRequestBuilder) super.l(id);
  }

  @Override
  public a_2 p(boolean isCacheable) {
    return (GlideRequestBuilder) super.p(isCacheable);
  }

  @Override
  public a_2 q() {
    return (GlideRequestBuilder) super.q();
  }

  @Override
  public a_2 r() {
    return (GlideRequestBuilder) super.r();
  }

  @Override
  public a_2 s() {
    return (GlideRequestBuilder) super.s();
  }

  @Override
  public a_2 u(int width, int overrideHeight) {
    return (GlideRequestBuilder) super.u(width, overrideHeight);
  }

  @Override
  public a_2 x(com.bumptech.glide.f_2 priority) {
    return (GlideRequestBuilder) super.x(priority);
  }

  @Override
  public a_2 z(y2.c_2 option, Object value) {
    return (GlideRequestBuilder) super.z(option, value);
  }
}
