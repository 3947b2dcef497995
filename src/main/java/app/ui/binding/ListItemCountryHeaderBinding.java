/*
 * Inflates the country header row and wraps it directly. The header binds no data and keeps only
 * the root tag and pending flag from RootOnlyBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/list_item_country_header, which binds no expression.
 */
public class ListItemCountryHeaderBinding extends RootOnlyBinding {

  public ListItemCountryHeaderBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  public static ListItemCountryHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The default DataBindingComponent is null when none has been set.
    return new ListItemCountryHeaderBinding(DataBindingUtil.getDefaultComponent(), inflater.inflate(R.layout.list_item_country_header, parent, attachToParent));
  }
}
