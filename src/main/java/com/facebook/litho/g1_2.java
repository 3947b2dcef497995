/*
 * Declares one int and two float setters, each keyed by an edge.
 */
package com.facebook.litho;

import com.facebook.yoga.YogaEdge;

/** Sets values for edges. */
public interface g1_2 {
  void a(YogaEdge edge, int value);

  void b(YogaEdge edge, float value);

  void c(YogaEdge edge, float value);
}
