/*
 * Declares a binding with a leading and a trailing image-and-text pair over the data binding base
 * class; the static inflate method builds it from the profile payment item layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  public static final int UNSET;

  public final ImageView leadingImage;

  public final TextView leadingText;

  public final ImageView trailingImage;

  public final TextView trailingText;

  static {
    UNSET = 0;
  }

  /**
   * Parameter order differs from field order: the root comes first, then both images, then both
   * texts, then the binding component, which the super call moves to the front.
   */
  public ImageTextBinding(View _root, ImageView leadingImage, ImageView trailingImage,
      TextView leadingText, TextView trailingText, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.leadingImage = leadingImage;
    this.leadingText = leadingText;
    this.trailingImage = trailingImage;
    this.trailingText = trailingText;
  }

    /** Inflates layout/layout_profile_payment_item, whose binding is a ImageTextBinding. */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_profile_payment_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
