package com.linecorp.linesdk.openchat.ui;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import com.linecorp.linesdk.openchat.OpenChatCategory;

/**
 * Stand-in for the LINE SDK's open chat room form (shrunk name), which no registry serves, as
 * the app's merged listeners and observers call it: t0 finds a view of the form, category holds
 * the chosen category (set by the chooser, f_2), u0 tells how much of a text field's limit (an
 * integer resource) the text uses, as "used/limit".
 */
public class g_2 extends Fragment {
    public static int d;

    public final MutableLiveData<OpenChatCategory> category = new MutableLiveData<>();

    public View t0(int id) {
        return requireView().findViewById(id);
    }

    public String u0(int maxLengthRes, String text) {
        return text.length() + "/" + getResources().getInteger(maxLengthRes);
    }
}
