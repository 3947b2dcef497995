package com.facebook.litho;

import android.view.View;

import androidx.appcompat.widget.j_2;

import com.facebook.yoga.YogaMeasureMode;

public final class f3_2 {
  /**
   * Translate from Yoga's measure modes, to Android's MeasureSpec sizes and modes. Note that Yoga's
   * measurements are floating point numbers, and Android's are integers.
   *
   * @param size Yoga's measurement of the size
   * @param mode Yoga's MeasureMode
   * @return An Android friendly MeasureSpec (integer)
   */
  public static int a(float size, YogaMeasureMode mode) {
    switch (mode) {
      case EXACTLY:
        return View.MeasureSpec.makeMeasureSpec(j_2.N(size), View.MeasureSpec.EXACTLY);
      case AT_MOST:
        return View.MeasureSpec.makeMeasureSpec(j_2.N(size), View.MeasureSpec.AT_MOST);
      case UNDEFINED:
        // Size is ignored: an undefined mode always gives 0 with UNSPECIFIED.
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    throw new IllegalArgumentException("Unexpected YogaMeasureMode: " + mode);
  }

  /**
   * Resolves a size from a spec. With default 150, AT_MOST 100 gives 100 and EXACTLY 100 gives
   * 100, while UNSPECIFIED gives 150.
   */
  public static int b(int measureSpec, int defaultSize) {
    switch (View.MeasureSpec.getMode(measureSpec)) {
      case View.MeasureSpec.AT_MOST:
        return Math.min(View.MeasureSpec.getSize(measureSpec), defaultSize);
      case View.MeasureSpec.EXACTLY:
        return View.MeasureSpec.getSize(measureSpec);
      case View.MeasureSpec.UNSPECIFIED:
        return defaultSize;
      default:
        throw new IllegalStateException(
            "Unexpected size mode: " + View.MeasureSpec.getMode(measureSpec));
    }
  }
}
