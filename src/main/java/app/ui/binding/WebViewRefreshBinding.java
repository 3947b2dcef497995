/*
 * Binds a web view screen with pull-to-refresh and an included toolbar. mapBindings() fills four
 * slots, using INCLUDES for the toolbar in slot 1 and VIEW_IDS for the SwipeRefreshLayout and
 * WebView in slots 2 and 3. The toolbar is registered as a contained binding. Executing, checking,
 * invalidating and setting the lifecycle owner each handle this binding first and then forward to
 * the toolbar.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kddi.kdla.jp.R;

public final class WebViewRefreshBinding extends WebViewBinding {
   public static final ViewDataBinding.IncludedLayouts INCLUDES;
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags = -1L;
   public final ToolbarBinding toolbar;

   static {
      INCLUDES = new ViewDataBinding.IncludedLayouts(4);
      // Include index 0 is the root RelativeLayout; its one include, tagged toolbar, lands in slot
      // 1 with the toolbar layout.
      INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.srlRefresh, 2);
      VIEW_IDS.put(R.id.wvContent, 3);
   }

   public WebViewRefreshBinding(DataBindingComponent component, View root) {
      // 4 slots: root, toolbar, refresh layout and web view.
      this(component, root, ViewDataBinding.mapBindings(component, root, 4, INCLUDES, VIEW_IDS));
   }

   private WebViewRefreshBinding(DataBindingComponent component, View root, Object[] views) {
      super(component, root, (SwipeRefreshLayout)views[2], (WebView)views[3]);
      this.toolbar = (ToolbarBinding)views[1];
      if (this.toolbar != null) {
         setContainedBinding(this.toolbar);
      }

      ((RelativeLayout)views[0]).setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
      // Called last, because invalidateAll() calls into the toolbar assigned above.
      this.invalidateAll();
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

      // Runs the toolbar's pending bindings as part of this binding's pass.
      executeBindingsOn(this.toolbar);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // With this binding's flag clear, pending work in the toolbar still counts.
      return this.toolbar.hasPendingBindings();
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      // The toolbar is invalidated before this binding's rebind is requested.
      this.toolbar.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Accepts any variable id without storing it.
      return true;
   }

   @Override
   public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      // Passes the same owner to the toolbar after super has stored it for this binding.
      this.toolbar.setLifecycleOwner(owner);
   }
}
