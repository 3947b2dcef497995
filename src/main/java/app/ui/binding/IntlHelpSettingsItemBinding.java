/*
 * Maps a settings row's container, title and description out of its layout and offers inflate
 * helpers. No data is bound; the caller fills the texts and listens on the container.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * One help settings row: its title and description; the row is the tap target.
 */
public class IntlHelpSettingsItemBinding extends RootOnlyBinding {
  /**
   * Shared by every instance: container takes slot 1, title slot 2 and description slot 3.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  public final LinearLayout container;
  public final TextView titleText;
  public final TextView descriptionText;

  static {
    VIEW_IDS.put(R.id.container, 1);
    VIEW_IDS.put(R.id.title_text, 2);
    VIEW_IDS.put(R.id.description_text, 3);
  }

  public IntlHelpSettingsItemBinding(DataBindingComponent component, View root) {
    // A four-slot array; mapBindings fills slots 1 to 3 from VIEW_IDS, and slot 0 is not read
    // here.
    Object[] views = ViewDataBinding.mapBindings(component, root, 4, null, VIEW_IDS);
    super(component, root);
    this.container = (LinearLayout) views[1];
    this.titleText = (TextView) views[2];
    // Each cast must match the view type in the layout, or construction fails with
    // ClassCastException.
    this.descriptionText = (TextView) views[3];
  }

  public static IntlHelpSettingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_help_settings_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static IntlHelpSettingsItemBinding inflate(LayoutInflater inflater) {
    // Inflates unattached with no parent.
    return inflate(inflater, null, false);
  }
}
