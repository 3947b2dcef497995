/*
 * Builds a render unit for a component and supplies the binders that mount, unmount and decide
 * whether to rebind it. The static n bundles the arguments into an f1_2, and the constructor picks
 * a drawable or view render type from the component's mount type. The constructor passes b_2 to
 * d() and a_2 to a(). b_2's update check goes through o, which can cache its answer on the current
 * unit while k() has switched caching on; j() switches it off and drops the cached answer.
 * Failures from the component's callbacks are reported through u_2.e rather than thrown.
 */
package com.facebook.litho;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.rendercore.RenderUnit;

public final class e2_2 extends w1_2 {

  public boolean I;
  public boolean L;
  public boolean M;

  public static e2_2 n(
      long componentId,
      Component component,
      l_2 c,
      o2_2 layoutState,
      v3_2 renderContext,
      int widthSpec,
      int heightSpec,
      int flags) {
    final f1_2 componentRenderParams =
        new f1_2(
            component,
            layoutState,
            renderContext,
            widthSpec,
            heightSpec,
            flags);
    return new e2_2(componentId, componentRenderParams, c);
  }

  public e2_2(
      long componentId, f1_2 componentRenderParams, l_2 context) {
    // The render type is DRAWABLE only when the component's z() reports DRAWABLE; every other
    // mount type becomes VIEW.
    super(
        componentId,
        componentRenderParams,
        componentRenderParams.c.z() == Component.MountType.DRAWABLE
            ? RenderUnit.RenderType.DRAWABLE
            : RenderUnit.RenderType.VIEW,
        context);
    d(new RenderUnit.b_2<>(this, b_2.a));
    a(new RenderUnit.b_2<>(this, a_2.a));
  }

  @Override
  public final Object h(Context c) {
    return B.c.W(c);
  }

  @Override
  public final Class<?> i() {
    return B.c.getClass();
  }

  /**
   * An exception from X() is passed to u_2.e when H is set, and the method then returns null, so
   * callers must accept null.
   */
  @Override
  public final com.facebook.rendercore.j_2.b_2 b() {
    try {
      return B.c.X();
    } catch (Exception ex) {
      final l_2 context = H;
      if (context != null) {
        u_2.e(context, ex);
      }
    }

    return null;
  }

  /**
   * With caching on and a result cached, the stored answer is returned without reading either
   * content. Otherwise both contents are read through q1_2.b, the next unit's d is compared with
   * the current unit's c, and the rest is left to h2_2.w. Both contents are cast to q1_2, so they
   * must be of that type.
   */
  public static boolean o(
      e2_2 currentUnit,
      e2_2 nextUnit,
      Object currentContent,
      Object nextContent) {

    if (currentUnit.I && currentUnit.L) {
      return currentUnit.M;
    }

    final q1_2 currentSizeInfo = q1_2.b(currentContent);
    final q1_2 nextSizeInfo = q1_2.b(nextContent);

    final boolean areDimensionsConsistent = nextSizeInfo.d == currentSizeInfo.c;

    final boolean hasSameDrawable =
        h2_2.w(
            nextUnit.B,
            (q1_2) nextContent,
            nextUnit.H,
            currentUnit.B,
            (q1_2) currentContent,
            currentUnit.H,
            areDimensionsConsistent);

    // Cache the result while caching is on and nothing is cached yet.
    if (currentUnit.I && !currentUnit.L) {
      currentUnit.L = true;
      currentUnit.M = hasSameDrawable;
    }

    return hasSameDrawable;
  }

  public static final class a_2 implements RenderUnit.a_2 {
    public static final a_2 a = new a_2();

    @Override
    public final boolean a(
        Object currentUnit, Object nextUnit, Object currentContent, Object nextContent) {
      e2_2 currentRenderUnit = (e2_2) currentUnit;
      e2_2 nextRenderUnit = (e2_2) nextUnit;
      // This check returns true for every pair of units and contents.
      return true;
    }

    @Override
    public final void b(
        Object mountContext, Object content, Object layoutData) {
      final e2_2 renderUnit = (e2_2) content;
      final f1_2 renderParams = renderUnit.B;
      final Object drawable = mountContext;

      // n_2.c runs only when the drawable's callback is a View; any other content skips it and
      // goes straight to the component's h.
      if (drawable instanceof Drawable
          && ((Drawable) drawable).getCallback() instanceof View) {
        n_2.c(
            (View) ((Drawable) drawable).getCallback(),
            (Drawable) drawable,
            renderParams.d,
            renderParams.a);
      }

      renderParams.c.h(
          renderUnit.H,
          drawable,
          q1_2.a(layoutData));
    }

    @Override
    public final void c(
        Object mountContext, Object content, Object layoutData) {
      final e2_2 renderUnit = (e2_2) content;
      final Component component = renderUnit.B.c;
      q1_2.a(layoutData);
      // An exception from g0 is reported with the unit's H and swallowed, so the unbind finishes.
      try {
        component.g0(mountContext);
      } catch (Exception e) {
        u_2.e(renderUnit.H, e);
      }
    }
  }

  public static final class b_2 implements RenderUnit.a_2 {
    public static final b_2 a = new b_2();

    @Override
    public final boolean a(
        Object currentUnit, Object nextUnit, Object currentContent, Object nextContent) {

      e2_2 currentRenderUnit = (e2_2) currentUnit;
      e2_2 nextRenderUnit = (e2_2) nextUnit;

      // When the next component is a w0_2, this returns false without calling o, so any cached
      // result is neither read nor written.
      return nextRenderUnit.B.c instanceof w0_2
          ? false
          : e2_2.o(
          currentRenderUnit,
          nextRenderUnit,
          currentContent,
          nextContent);
    }

    @Override
    public final void b(
        Object mountContext, Object content, Object layoutData) {
      final e2_2 renderUnit = (e2_2) content;
      final f1_2 renderParams = renderUnit.B;
      renderParams.c.Q(
          renderUnit.H,
          mountContext,
          q1_2.a(layoutData));
    }

    @Override
    public final void c(
        Object mountContext, Object content, Object layoutData) {
      final e2_2 renderUnit = (e2_2) content;
      final f1_2 renderParams = renderUnit.B;

      renderParams.c.t0(
          renderUnit.H,
          mountContext,
          q1_2.a(layoutData));
    }
  }

  /**
   * Clears both flags, so no cached answer is reused and nothing new is cached until k() runs
   * again.
   */
  @Override
  public final void j() {
    I = false;
    L = false;
  }

  /**
   * Sets only I; L was cleared by j(), so the first o call after this computes the answer and
   * stores it.
   */
  @Override
  public final void k() {
    I = true;
  }
}
