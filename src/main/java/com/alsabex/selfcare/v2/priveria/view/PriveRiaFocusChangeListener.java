/*
 * On every focus change, gained or lost, it reads PriveRiaDeliveryDetailsFragment.NO_REQUEST_CODE
 * into a local and stops.
 */
package com.alsabex.selfcare.v2.priveria.view;

import android.view.View;

public final class PriveRiaFocusChangeListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean b) {
        int i = PriveRiaDeliveryDetailsFragment.NO_REQUEST_CODE;
    }
}
