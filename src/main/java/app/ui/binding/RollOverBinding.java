package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/** The views of fragment_unlimited_rollover_deactivate that its screen keeps: the page and its feedback field. */
public final class RollOverBinding implements ViewBinding {
  public final ScrollView rootView;

  public final TextInputEditText etFeedback;

  public RollOverBinding(ScrollView rootView, TextInputEditText etFeedback) {
    this.rootView = rootView;
    this.etFeedback = etFeedback;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
