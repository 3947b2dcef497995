/*
 * Static helper that sets the given stable insets on a WindowInsets.Builder.
 */
package analytics2;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsHelper {

  public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
    builder.setStableInsets(insets);
  }

}
