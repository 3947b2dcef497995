/*
 * Holds the views of the report form, all supplied by a subclass constructor; the class looks up
 * nothing by itself. Questions 1 and 5 take free text, while questions 2, 3 and 4 take a choice
 * from a radio group.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The network issue report form: the included speed test step, the five questions and the send button.
 */
public abstract class ReportDiagnosisBinding extends ViewDataBinding {
  public final View divider4;
  /**
   * The speed test step is an included layout and is held as its own binding.
   */
  public final SpeedTestBaseBinding speedTestStepBinding;
  public final EditText question1Field;
  public final RadioGroup question2Radio;
  public final RadioGroup question3Radio;
  public final TextView question4;
  public final TextView question4Disclaimer;
  public final RadioButton question4RadioButtonFirst;
  public final RadioGroup question4RadioGroup;
  public final EditText question5Field;
  public final Button sendReportBtn;
  /**
   * Stored apart from the root given to super; nothing here ties the two together.
   */
  public final FrameLayout rootLayout;

  protected ReportDiagnosisBinding(DataBindingComponent component, View root, View divider4, SpeedTestBaseBinding speedTestStepBinding, EditText question1Field, RadioGroup question2Radio, RadioGroup question3Radio, TextView question4, TextView question4Disclaimer, RadioButton question4RadioButtonFirst, RadioGroup question4RadioGroup, EditText question5Field, Button sendReportBtn, FrameLayout rootLayout) {
    // Zero local field slots, so no observable is watched.
    super(component, root, 0);
    // Each argument is stored as given with no null check, so a view missing from the layout stays
    // null in its field.
    this.divider4 = divider4;
    this.speedTestStepBinding = speedTestStepBinding;
    this.question1Field = question1Field;
    this.question2Radio = question2Radio;
    this.question3Radio = question3Radio;
    this.question4 = question4;
    this.question4Disclaimer = question4Disclaimer;
    this.question4RadioButtonFirst = question4RadioButtonFirst;
    this.question4RadioGroup = question4RadioGroup;
    this.question5Field = question5Field;
    this.sendReportBtn = sendReportBtn;
    this.rootLayout = rootLayout;
  }
}
