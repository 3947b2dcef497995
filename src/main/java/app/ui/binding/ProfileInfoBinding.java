/*
 * Finds the eleven views of the profile header row by id, once, after RootOnlyBinding has tagged
 * the root, and keeps them in final fields. inflate() goes through the mapper, which builds
 * LayoutProfileItemBinding, the concrete subclass, for layout_profile_item.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The profile header row (layout/layout_profile_item): the user's texts and number, the avatar,
 * the edit button and three action buttons.
 */
public abstract class ProfileInfoBinding extends RootOnlyBinding {
  public final TextView titleText;
  public final TextView headlineText;
  public final TextView subtitleText;
  public final TextView msisdnText;
  /**
   * Typed as a plain View, so only View methods such as visibility are reachable without a cast.
   */
  public final View msisdnRow;
  public final TextView captionText;
  public final View editButton;
  public final ImageView userAvatar;
  public final View primaryActionButton;
  public final View secondaryActionButton;
  public final View tertiaryActionButton;

  protected ProfileInfoBinding(DataBindingComponent component, View root) {
    super(component, root);
    // Each lookup yields null if the id is absent from the layout. A view of a different type
    // makes the assignment throw ClassCastException.
    titleText = root.findViewById(R.id.title_text);
    headlineText = root.findViewById(R.id.headline_text);
    subtitleText = root.findViewById(R.id.subtitle_text);
    msisdnText = root.findViewById(R.id.msisdn_text);
    msisdnRow = root.findViewById(R.id.msisdn_row);
    captionText = root.findViewById(R.id.caption_text);
    editButton = root.findViewById(R.id.edit_button);
    userAvatar = root.findViewById(R.id.user_avatar);
    primaryActionButton = root.findViewById(R.id.primary_action_button);
    secondaryActionButton = root.findViewById(R.id.secondary_action_button);
    tertiaryActionButton = root.findViewById(R.id.tertiary_action_button);
  }

  public static ProfileInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The cast to ProfileInfoBinding fails only if the layout's tag leads the mapper to a class
    // outside this hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_profile_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
