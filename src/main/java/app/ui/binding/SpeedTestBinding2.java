/*
 * Exposes the speed test screen's views as fields for the code that runs the test and shows its
 * results. A subclass constructor supplies every view, and the toolbar comes as its own nested
 * binding. The class has no inflate or bind method, so instances can be made only through a
 * concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The speed test screen: the test controls, the result texts and the share buttons.
 */
public abstract class SpeedTestBinding2 extends ViewDataBinding {
  public final Button btBragOnIg;
  public final Button btRunDiagnosis;
  public final Button btShareOnIg;
  public final TextView disclaimer;
  public final TextView download;
  public final TextView downloadTitle;
  public final ImageView ivSpeedTestMan;
  public final ImageView ivSpeedTestWoman;
  public final LinearLayout llRunDiagnostics;
  public final ImageView pause;
  public final ImageView restart;
  public final Button speedTest;
  public final TextView testResultDescription;
  /**
   * The toolbar is a separate binding, so its views are reached through it rather than directly
   * from this class.
   */
  public final ToolbarBinding toolbarBinding;
  public final TextView tvError;

  protected SpeedTestBinding2(DataBindingComponent component, View root, Button btBragOnIg, Button btRunDiagnosis, Button btShareOnIg, TextView disclaimer, TextView download, TextView downloadTitle, ImageView ivSpeedTestMan, ImageView ivSpeedTestWoman, LinearLayout llRunDiagnostics, ImageView pause, ImageView restart, Button speedTest, TextView testResultDescription, ToolbarBinding toolbarBinding, TextView tvError) {
    // The 0 tells ViewDataBinding that no observable fields are tracked, so a data change never
    // triggers a rebind on its own.
    super(component, root, 0);
    this.btBragOnIg = btBragOnIg;
    this.btRunDiagnosis = btRunDiagnosis;
    this.btShareOnIg = btShareOnIg;
    this.disclaimer = disclaimer;
    this.download = download;
    this.downloadTitle = downloadTitle;
    this.ivSpeedTestMan = ivSpeedTestMan;
    this.ivSpeedTestWoman = ivSpeedTestWoman;
    this.llRunDiagnostics = llRunDiagnostics;
    this.pause = pause;
    this.restart = restart;
    this.speedTest = speedTest;
    this.testResultDescription = testResultDescription;
    this.toolbarBinding = toolbarBinding;
    this.tvError = tvError;
  }
}
