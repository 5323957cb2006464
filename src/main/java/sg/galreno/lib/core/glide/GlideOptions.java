package sg.galreno.lib.core.glide;

import android.graphics.drawable.Drawable;

import b3.d_2;

import i3.g_2;
import i3.h_2;
import i3.j_2;

import r3.a_2;
import r3.f_2;

import y2.c_2;

/**
 * Every override casts the inherited result back to GlideOptions. The casts hold only while the
 * superclass methods return this instance or another GlideOptions; any other class throws
 * ClassCastException.
 */
public final class GlideOptions extends f_2 {

  @Override
  public a_2 A(y2.b_2 transformation) {
    return (GlideOptions) super.A(transformation);
  }

  @Override
  public a_2 B(boolean isAllowed) {
    return (GlideOptions) super.B(isAllowed);
  }

  @Override
  public a_2 E(y2.f_2 bitmapTransformation) {
    // Calls F with true directly rather than going through super.E.
    return (GlideOptions) F(bitmapTransformation, true);
  }

  @Override
  public a_2 G(boolean isAppliedToContent) {
    return (GlideOptions) super.G(isAppliedToContent);
  }

  public GlideOptions applyOptions(a_2<?> options) {
    return (GlideOptions) super.a(options);
  }

  @Override
  public a_2 a(a_2 options) {
    return (GlideOptions) super.a(options);
  }

  @Override
  public a_2 b() {
    return (GlideOptions) super.b();
  }

  @Override
  public a_2 c() {
    return (GlideOptions) C(j_2.c, new g_2());
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to e_5, so clone and e_5 produce the same kind of copy.
    return (GlideOptions) super.e_5();
  }

  @Override
  public a_2 d() {
    a_2 options = C(j_2.b,  new h_2());
    // The flag is set on the object C returned, which need not be this instance.
    options.y = true;
    return (GlideOptions) options;
  }

  @Override
  public a_2 e_5() {
    return (GlideOptions) super.e_5();
  }

  @Override
  public a_2 f(Class clazz) {
    return (GlideOptions) super.f(clazz);
  }

  @Override
  public a_2 g(d_2 strategy) {
    return (GlideOptions) super.g(strategy);
  }

  @Override
  public a_2 h() {
    return (GlideOptions) super.h();
  }

  @Override
  public a_2 i() {
    return (GlideOptions) super.i();
  }

  @Override
  public a_2 j(j_2 strategy) {
    return (GlideOptions) super.j(strategy);
  }

  @Override
  public a_2 k(int id) {
    return (GlideOptions) super.k(id);
  }

  @Override
  public a_2 l(int id) {
    return (GlideOptions) super.l(id);
  }

  @Override
  public a_2 m() {
    return (GlideOptions) super.m();
  }

  @Override
  public a_2 o() {
    // Sets t in place and returns this without the superclass call that the other overrides make.
    t = true;
    return this;
  }

  @Override
  public a_2 p(boolean isCacheable) {
    return (GlideOptions) super.p(isCacheable);
  }

  @Override
  public a_2 q() {
    return (GlideOptions) super.q();
  }

  @Override
  public a_2 r() {
    return (GlideOptions) super.r();
  }

  @Override
  public a_2 s() {
    return (GlideOptions) super.s();
  }

  @Override
  public a_2 u(int width, int height) {
    return (GlideOptions) super.u(width, height);
  }

  @Override
  public a_2 v(int size) {
    return (GlideOptions) super.v(size);
  }

  @Override
  public a_2 w(Drawable drawable) {
    return (GlideOptions) super.w(drawable);
  }

  @Override
  public a_2 x(com.bumptech.glide.f_2 priority) {
    return (GlideOptions) super.x(priority);
  }

  @Override
  public a_2 z(c_2 option, Object value) {
    return (GlideOptions) super.z(option, value);
  }
}
