/*
 * Android Parcelable creator that rebuilds ProfilePreferencesModel instances from a Parcel and
 * allocates arrays of that type when unparceling.
 */
package com.alsabex.api.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProfilePreferencesCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new ProfilePreferencesModel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ProfilePreferencesModel(parcel);
    }
}
