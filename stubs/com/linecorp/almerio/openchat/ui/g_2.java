package com.linecorp.almerio.openchat.ui;

import android.view.View;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the LINE SDK's open chat profile form (shrunk name), which no registry serves, as
 * the app's merged observers call it: t0 finds a view of the form, u0 tells how much of a text
 * field's limit (an integer resource) the text uses, as "used/limit".
 */
public class g_2 extends Fragment {
    public static int d;

    public View t0(int id) {
        return requireView().findViewById(id);
    }

    public String u0(int maxLengthRes, String text) {
        return text.length() + "/" + getResources().getInteger(maxLengthRes);
    }
}
