/*
 * Exposes a WebView and the SwipeRefreshLayout that wraps it. A subclass supplies both views, and
 * no observable fields are tracked, so refresh handling is left to the caller.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A web page under a pull-to-refresh layout.
 */
public abstract class WebViewBinding extends ViewDataBinding {
  public final SwipeRefreshLayout srlRefresh;
  public final WebView wvContent;

  protected WebViewBinding(DataBindingComponent component, View root, SwipeRefreshLayout srlRefresh, WebView wvContent) {
    super(component, root, 0);
    this.srlRefresh = srlRefresh;
    this.wvContent = wvContent;
  }
}
