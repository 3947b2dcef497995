// Shrunk names of AndroidX Fragment classes, joined to the real classes.
package androidx.fragment.app

@Suppress("DEPRECATION")
typealias h0_2 = FragmentPagerAdapter
typealias r_2 = FragmentActivity
