/*
 * Common type for profile list entries; each one shown returns a ProfileMenuEnum ordinal as its
 * layoutId.
 */
package app.profile.items

interface ProfileItem {
    val layoutId: Int
}
