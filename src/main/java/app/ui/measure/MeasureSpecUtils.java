/*
 * Measure-spec helpers: one rebuilds a spec from its own mode and size, and the other fits a size
 * to an aspect ratio within width and height specs.
 */
package app.ui.measure;

import android.view.View;

import com.facebook.litho.Size;

public final class MeasureSpecUtils {

    public static int normalizeMeasureSpec(int size) {
        int size2 = View.MeasureSpec.getMode(size);
        
        // Integer.MIN_VALUE is the AT_MOST mode, 1073741824 is EXACTLY and 0 is UNSPECIFIED. Any
        // other mode throws IllegalStateException.
        if (size2 == Integer.MIN_VALUE) {
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), Integer.MIN_VALUE);
        } else 
        if (size2!=0) {
            if (size2==1073741824) {
                return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), 1073741824);
            } else {
                throw new IllegalStateException("Unexpected size spec mode");
            }
        } else {
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), 0);
        }
    }

    public static void measureWithAspectRatio(int widthMeasureSpec, int heightMeasureSpec, float aspectRatio, Size result) {

        int measureWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int measureHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // aspectRatio is width over height, and both derived sizes are rounded up.
        int computeHeightForDimension = (int) Math.ceil(measureWidth / aspectRatio);
        int computeWidthForDimension = (int) Math.ceil(measureHeight * aspectRatio);
        // With both sides unconstrained there is no size to scale from, so the result is 0 by 0.
        if (measureWidthMode == View.MeasureSpec.UNSPECIFIED && measureHeightMode == View.MeasureSpec.UNSPECIFIED) {
            result.width = 0;
            result.height = 0;
            return;
        }
        if (measureWidthMode == Integer.MIN_VALUE && measureHeightMode == Integer.MIN_VALUE) {
            // Both sides are bounded. For example, with width at most 300, height at most 100 and
            // ratio 2, the height from the width is 150, which exceeds 100, so the result becomes
            // 200 by 100.
            if (computeHeightForDimension > measureHeight) {
                result.width = computeWidthForDimension;
                result.height = measureHeight;
                return;
            }
            result.width = measureWidth;
            result.height = computeHeightForDimension;
        } else if (measureWidthMode == View.MeasureSpec.EXACTLY) {
            result.width = measureWidth;
            // An exact width fixes the width. The derived height is capped at measureHeight unless
            // the height is unspecified.
            result.height = (measureHeightMode == View.MeasureSpec.UNSPECIFIED || computeHeightForDimension <= measureHeight) ? computeHeightForDimension : measureHeight;
        } else if (measureHeightMode == View.MeasureSpec.EXACTLY) {
            result.height = measureHeight;
            result.width = (measureWidthMode == View.MeasureSpec.UNSPECIFIED || computeWidthForDimension <= measureWidth) ? computeWidthForDimension : measureWidth;
        } else if (measureWidthMode == View.MeasureSpec.AT_MOST) {
            result.width = measureWidth;
            result.height = computeHeightForDimension;
        } else if (measureHeightMode == View.MeasureSpec.AT_MOST) {
            result.width = computeWidthForDimension;
            result.height = measureHeight;
        }
    }
}
