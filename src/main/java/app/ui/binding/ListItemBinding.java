/*
 * Holds the views of a linear layout with an image, title and subtitle texts and two buttons. It
 * uses view binding rather than data binding, so there are no pending bindings or variables. bind
 * looks the children up by id on a given view.
 */
package app.ui.binding;

import android.view.View;
import com.kddi.kdla.jp.R;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Button firstButton;

  public final ImageView imageView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Button secondButton;

  public ListItemBinding(LinearLayout rootView, Button firstButton,
      ImageView imageView, TextView titleText, TextView subtitleText,
      Button secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.secondButton = secondButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** Binds the two-button image dialog (layout dialog_two_buttons_image). */
  public static ListItemBinding bind(View view) {
    // The cast throws ClassCastException if the view is not a LinearLayout; a missing child id
    // leaves its field null, with no check.
    return new ListItemBinding((LinearLayout) view, view.findViewById(R.id.first_button),
        view.findViewById(R.id.image_view), view.findViewById(R.id.title_text),
        view.findViewById(R.id.subtitle_text), view.findViewById(R.id.second_button));
  }
}
