/*
 * Mounts one fixed Drawable into a c2_2 holder. V stores the measured width and height, and U
 * later sets them as the drawable's bounds. i0 detaches the drawable and clears the holder's
 * fields. Two instances are equal when their drawables match under CommonUtils2.drawablesEqual.
 */
package com.facebook.litho;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.util2.CommonUtils2;

/**
 * A Component that takes an Android Drawable to mount. When used in a component tree, the Drawable
 * instance will be mounted directly.
 */
public final class g0_2<T extends Drawable> extends Component {

  public final Drawable P;

  /**
   * Width and height stored by V and read by U; they stay zero, giving empty bounds, if U runs
   * before V.
   */
  public int Q;
  public int U;

  public g0_2(Drawable drawable) {
    this.P = drawable;
  }

  @Override
  public final Object W(Context context) {
    return new c2_2<>();
  }

  @Override
  public final void c0(l_2 c, Object mountContent, c1 mountContext) {
    c2_2 holder = (c2_2) mountContent;
    holder.c(P, null);
  }

  @Override
  public final void i0(l_2 c, Object mountContent) {
    c2_2 holder = (c2_2) mountContent;

    // Only a held drawable is toggled and has its callback cleared; the three holder fields are
    // reset in every case.
    if (holder.a != null) {
      holder.d(false, false);
      holder.a.setCallback(null);
    }

    holder.a = null;
    holder.b = null;
    holder.c = false;
  }

  @Override
  public final Component.MountType z() {
    return Component.MountType.DRAWABLE;
  }

  @Override
  public final void V(
      l_2 c, q_2 size, c1 mountContext) {
    r1_2 size2 = (r1_2) size;
    Q = size2.i();
    U = size2.a();
  }

  @Override
  public final void U(l_2 c, Object mountContent, c1 mountContext) {
    c2_2 holder = (c2_2) mountContent;
    int width = Q;
    int height = U;
    Drawable drawable = holder.a;
    if (drawable != null) {
      drawable.setBounds(0, 0, width, height);
    }
  }

  @Override
  public final String B() {
    return "DrawableComponent";
  }

  @Override
  public final boolean H(Component other, boolean isDiffing) {
    if (this == other) {
      return true;
    }

    // An exact class match is required, so a subclass or another component type never counts as
    // equal.
    if (other == null || getClass() != other.getClass()) {
      return false;
    }

    g0_2 drawableComponent = (g0_2) other;
    return CommonUtils2.drawablesEqual(P, drawableComponent.P);
  }
}
