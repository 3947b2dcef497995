/*
 * Holds the root of a check box row and its checkBox2 view. bind() finds that view by id, and
 * getRoot() returns the root it was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.viewbinding.ViewBinding;

import com.kddi.kdla.jp.R;

/** The views of row_circles_infinite_type_12: one check box (a term or a feedback choice). */
public final class RowCirclesInfiniteType12Binding implements ViewBinding {
  public final View rootView;

  public final CheckBox checkBox;

  public RowCirclesInfiniteType12Binding(View rootView, CheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  public static RowCirclesInfiniteType12Binding bind(View rootView) {
    // If checkBox2 is absent, the field is left null without a check.
    return new RowCirclesInfiniteType12Binding(rootView, rootView.findViewById(R.id.checkBox2));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
