/*
 * Base binding exposing one message TextView; its static inflate builds a binding by hand instead
 * of going through the library's layout mapping.
 */
package app.ui.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.kddi.kdla.jp.R;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBaseBinding extends ViewDataBinding {
	public final TextView messageView;

	public static final int includeIndex = 0;
	
	public TextOnlyBaseBinding(Object obj, View rootView,
			TextView messageView) {
		super(obj, rootView, 0);
		this.messageView = messageView;
	}

  /** The help list's header row (layout help_header_item): its text. */
  public static TextOnlyBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the row afterwards, so the returned root is the
    // inflated row rather than parent. Passing true with a null parent throws when addView is
    // called.
    View root = inflater.inflate(R.layout.help_header_item, parent, false);
    if (attachToParent) parent.addView(root);
    // The anonymous subclass keeps no dirty state: it never reports pending work, ignores
    // invalidation and rejects every variable. messageView is null if the row has no message_view
    // id.
    return new TextOnlyBaseBinding(null, root, root.findViewById(R.id.message_view)) {
      @Override protected void executeBindings() {}
      @Override public boolean hasPendingBindings() { return false; }
      @Override public void invalidateAll() {}
      @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
      @Override public boolean setVariable(int variableId, Object value) { return false; }
    };
  }
}
