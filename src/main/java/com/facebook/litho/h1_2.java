/*
 * Ties a component to a c3_2 scope under a fixed unique id. a() runs the component's Z with the
 * scope's context and reports any exception through u_2.e, while b() and c() do nothing.
 */
package com.facebook.litho;

public final class h1_2 implements e {

  public final String a;
  public final Component b;
  public final c3_2 c;

  public h1_2(Component component, c3_2 scope, String uniqueId) {
    this.a = uniqueId;
    this.b = component;
    this.c = scope;
  }

  @Override
  public final void b() {
    // No-op.
  }

  @Override
  public final void a() {
    final l_2 componentContext = c.b;
    try {
      b.Z(componentContext);
    } catch (Exception e) {
      u_2.e(componentContext, e);
    }
  }

  @Override
  public final void d() {
    final l_2 componentContext = c.b;
    try {
      b.getClass();
    } catch (Exception e) {
      u_2.e(componentContext, e);
    }
  }

  @Override
  public final void c() {
    // No-op.
  }

  @Override
  public final String getUniqueId() {
    return a;
  }
}
