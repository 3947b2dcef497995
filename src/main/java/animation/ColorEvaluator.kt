package animation

/** Blends two colours by a fraction (the platform's ARGB evaluator). */
typealias ColorEvaluator = android.animation.ArgbEvaluator
