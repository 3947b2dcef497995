/*
 * Kinds of profile preference stored in a ProfilePreferencesModel.
 */
package com.alsabex.api.model.account;

public enum ProfilePreferenceType {
    none,
    event_category,
}
