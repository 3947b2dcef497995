/*
 * Dialog click listener whose onClick, whatever button was pressed, reads
 * MoviesNearbyFragment.DEFAULT_VALUE3 into a local variable.
 */
package com.alsabex.selfcare.discover.movies;

import android.content.DialogInterface;

public final class MoviesNearbyClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int value = MoviesNearbyFragment.DEFAULT_VALUE3;
    }
}
