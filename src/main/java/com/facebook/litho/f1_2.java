/*
 * Holds a component with its layout state, render context, size specs and flags; render units keep
 * it as their B, and a() fetches it from a tree node.
 */
package com.facebook.litho;

import accessibility.AccessibleComponent;

import com.facebook.rendercore.RenderTreeNode;

public final class f1_2 implements Cloneable {
  public final Component c;
  public final v3_2 b;
  public final int d;
  public final int e;
  public final int A;
  public final o2_2 a;

  public f1_2(
      Component component,
      o2_2 layoutState,
      v3_2 renderContext,
      int widthSpec,
      int heightSpec,
      int flags) {
    this.a = layoutState;
    this.b = renderContext;
    this.c = component;
    this.d = widthSpec;
    // A height spec of 8 is stored as 1.
    this.e = heightSpec == 8 ? 1 : heightSpec;
    this.A = flags;
  }

  public static f1_2 a(final RenderTreeNode node) {
    final w1_2 unit = (w1_2) node.getRenderUnit();
    return unit.B;
  }

  /**
   * Returns false when e is 2; otherwise returns true if the layout state's c() holds or the
   * component is an AccessibleComponent.
   */
  public final boolean b() {
    if (e == 2) {
      return false;
    }

    return (a != null && a.c())
        || c instanceof AccessibleComponent;
  }
}
