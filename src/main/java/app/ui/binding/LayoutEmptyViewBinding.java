package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the included empty/error view (layout_empty_view): its texts and refresh
 * link are looked up from the root.
 */
public final class LayoutEmptyViewBinding implements ViewBinding {
  public final View rootView;

  private LayoutEmptyViewBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutEmptyViewBinding bind(View view) {
    return new LayoutEmptyViewBinding(view);
  }
}
