package common

/** An animator listener whose callbacks do nothing unless overridden. */
typealias SimpleAnimatorListener = android.animation.AnimatorListenerAdapter
