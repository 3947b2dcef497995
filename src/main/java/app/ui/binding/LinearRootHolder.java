package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a given LinearLayout as a ViewBinding root and returns it from getRoot(); no child view is
 * looked up.
 */
public final class LinearRootHolder implements ViewBinding {
   public final LinearLayout rootView;

   public LinearRootHolder(LinearLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
