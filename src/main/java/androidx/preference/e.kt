package androidx.preference

/** The shrunk name under which the quilt repositories hand out their preference store. */
typealias e = PreferenceDataStore
