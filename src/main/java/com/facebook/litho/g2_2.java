/*
 * Thin static wrappers, each making one platform call on the object it is given.
 */
package com.facebook.litho;

import android.app.Notification;
import android.text.PrecomputedText;
import android.view.View;

/** Calls into newer platform APIs. */
public final class g2_2 {

  public static void b(Notification.Action.Builder actionBuilder, int type) {
    actionBuilder.setSemanticAction(type);
  }

  public static void c(PrecomputedText.Params.Builder builder) {
    builder.build();
  }

  public static void d(View v) {
    // The argument is opaque black in ARGB.
    v.setOutlineSpotShadowColor(0xFF000000);
  }
}
