/*
 * Wraps one intro feature item. The constructor looks up the image and text by id under the root,
 * and inflate builds the root from item_sphere_intro_feature and wraps it directly, without the
 * data binding mapper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/item_sphere_intro_feature: a feature's
 * image and text, and no expression.
 */
public class ItemSphereIntroFeatureBinding extends RootOnlyBinding {

  public final ImageView featureImage;

  public final TextView featureText;

  public ItemSphereIntroFeatureBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // findViewById returns null when the id is not under the root, so either field can be null.
    featureImage = root.findViewById(R.id.featureImage);
    featureText = root.findViewById(R.id.featureText);
  }

  public static ItemSphereIntroFeatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true and parent is non-null, LayoutInflater returns the parent, which
    // then becomes this binding's root and the tree the lookups search.
    return new ItemSphereIntroFeatureBinding(DataBindingUtil.getDefaultComponent(),
        inflater.inflate(R.layout.item_sphere_intro_feature, parent, attachToParent));
  }
}
