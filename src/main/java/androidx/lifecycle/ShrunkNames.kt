// Shrunk names of AndroidX Lifecycle classes, joined to the real classes.
package androidx.lifecycle

typealias f_2 = GeneratedAdapter
typealias l_2 = LifecycleObserver
typealias m = LifecycleOwner
typealias r_2<T> = MutableLiveData<T>
