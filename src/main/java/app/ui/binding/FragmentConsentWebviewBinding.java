/*
 * The public constructor maps the views with mapBindings and VIEW_IDS, and the private one casts
 * the slots and binds the include. Nothing is bound from variables. mDirtyFlags alone records
 * whether a rebind is pending, read and written under the object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.consent.ConsentWebView;
import com.kddi.kdla.jp.R;

/**
 * Binding of fragment_consent_webview: the consent page, its Continue button and the offline
 * view (an included layout_loading_error).
 */
public class FragmentConsentWebviewBinding extends ViewDataBinding {
   public static final SparseIntArray VIEW_IDS;
   /**
    * Starts with all bits set. The constructor's invalidateAll sets it to 1 and executeBindings
    * clears it to 0. So hasPendingBindings is true from construction until the first execution.
    */
   public long mDirtyFlags = -1L;
   public final Button continueButton;
   public final ErrorViewBinding loadingLayout;
   public final ConsentWebView wvContent;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.wvContent, 1);
      VIEW_IDS.put(R.id.continueButton, 2);
      VIEW_IDS.put(R.id.loadingLayout, 3);
   }

   public FragmentConsentWebviewBinding(DataBindingComponent component, View root) {
      // Mapping inside the this(...) call makes the array exist before the superclass constructor
      // runs. The size, 4, is one above the highest slot, 3.
      this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, VIEW_IDS));
   }

   private FragmentConsentWebviewBinding(DataBindingComponent component, View root, Object[] views) {
      super(component, root, 0);
      this.wvContent = (ConsentWebView)views[1];
      this.continueButton = (Button)views[2];
      this.loadingLayout = ErrorViewBinding.bind((View)views[3]);
      // Clears the root's plain tag, then stores this binding under R.id.dataBinding, where
      // DataBindingUtil.getBinding looks.
      root.setTag(null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   public static FragmentConsentWebviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_consent_webview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }
      // Called outside the lock, after the flag is set.
      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      return true;
   }
}
