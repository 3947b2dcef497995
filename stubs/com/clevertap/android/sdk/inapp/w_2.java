package com.clevertap.android.sdk.inapp;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for CleverTap's native interstitial in-app fragment under its shrunk name, as the
 * app's merged click listeners call it (data.map.ViewClickHandler: the video's full-screen icon;
 * discover.landing.MultiActionClickListener: the close button); the served fragment keeps these
 * members private or under other names. I tells whether the video shows full screen, J0 opens and
 * I0 closes the full-screen view; u0 marks the in-app dismissed and P is told that it closed.
 */
public class w_2 extends Fragment {
    public static int h0;

    public boolean I;

    public boolean dismissed;

    public Listener P;

    public void J0() {
        I = true;
    }

    public void I0() {
        I = false;
    }

    public void u0(Bundle data) {
        dismissed = true;
    }

    public interface Listener {
        void d();
    }
}
