package callbacks

/**
 * The shrunk name of Kotlin's KCallable, which this package's reflection shapes build on
 * (ValueSource = KProperty0's get/invoke, CompletableCallback = KProperty1's, ResettableCallback =
 * KProperty2's).
 */
typealias Callback<V> = kotlin.reflect.KCallable<V>
