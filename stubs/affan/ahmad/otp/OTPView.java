// Stand-in for the affan.ahmad OTPView library's code field (not on Maven Central): an EditText that takes
// fieldCount characters and hands the full code to its listener.
package affan.ahmad.otp;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import otpinput.OtpListener;

public class OTPView extends EditText {
    private int fieldCount = 4;
    private OtpListener listener;

    public OTPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == fieldCount) listener.onOtpEntered(s.toString());
            }
        });
    }

    public void setFieldCount(int fieldCount) {
        this.fieldCount = fieldCount;
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(fieldCount)});
    }

    public void setOTPListener(OtpListener listener) {
        this.listener = listener;
    }
}
