/*
 * Finds its title text by id in the inflated root. The static inflate builds the binding for
 * layout_profile_insurance with the default component, attaching to the parent only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The profile's insurance row (layout/layout_profile_insurance): its title; the partner and
 * policy lists are looked up from the root.
 */
public abstract class InsuranceItemBinding extends RootOnlyBinding {
  public final TextView textView;

  protected InsuranceItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    // findViewById returns null when the id is absent, which leaves textView null.
    textView = root.findViewById(R.id.text_view);
  }

  public static InsuranceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_profile_insurance, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
