/*
 * Mutable pair of ints a and b, zero unless given.
 */
package com.facebook.litho;

public final class e3_2 {
  public int a;
  public int b;

  public e3_2() {
    a = 0;
    b = 0;
  }

  public e3_2(int x, int y) {
    this.a = x;
    this.b = y;
  }
}
