/*
 * Parcelable pair of a preference type and a list of ProfilePreference entries, restored through
 * ProfilePreferencesCreator.
 */
package com.alsabex.api.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProfilePreferencesModel implements Parcelable {

    public final ProfilePreferenceType preferenceType;
    public final ArrayList                                          preferences;

    public static final Parcelable.Creator<ProfilePreferencesModel> CREATOR = new ProfilePreferencesCreator();

    public final int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes, type first and then the typed list; changing
     * either order alone corrupts the data read back.
     */
    public ProfilePreferencesModel(Parcel parcel) {
        preferenceType = (ProfilePreferenceType)parcel.readSerializable();
        preferences = parcel.createTypedArrayList(ProfilePreference.CREATOR);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(preferenceType);
        parcel.writeTypedList(preferences);
    }

}
