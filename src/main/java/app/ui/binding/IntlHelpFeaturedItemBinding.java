/*
 * Maps the card container, image and title out of the featured help layout and offers inflate
 * helpers. Nothing is bound to these views; the caller reads the public fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * One featured help article: its image and title; the whole card is the tap target.
 */
public class IntlHelpFeaturedItemBinding extends RootOnlyBinding {
  /**
   * Shared by every instance: container takes slot 1, image slot 2 and title slot 3.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  public final LinearLayout container;
  public final ImageView imageView;
  public final TextView titleText;

  static {
    VIEW_IDS.put(R.id.container, 1);
    VIEW_IDS.put(R.id.image_view, 2);
    VIEW_IDS.put(R.id.title_text, 3);
  }

  public IntlHelpFeaturedItemBinding(DataBindingComponent component, View root) {
    // A four-slot array; mapBindings puts each mapped view at its slot, and slot 0 is not read
    // here.
    Object[] views = ViewDataBinding.mapBindings(component, root, 4, null, VIEW_IDS);
    super(component, root);
    this.container = (LinearLayout) views[1];
    this.imageView = (ImageView) views[2];
    // Each cast must match the view type in the layout, or construction fails with
    // ClassCastException.
    this.titleText = (TextView) views[3];
  }

  public static IntlHelpFeaturedItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_help_featured_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static IntlHelpFeaturedItemBinding inflate(LayoutInflater inflater) {
    // Inflates unattached with no parent.
    return inflate(inflater, null, false);
  }
}
