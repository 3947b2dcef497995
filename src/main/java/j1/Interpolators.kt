// Shrunk name of AndroidX's FastOutSlowInInterpolator, joined to the real class.
package j1

typealias b_2 = androidx.interpolator.view.animation.FastOutSlowInInterpolator
