package io.reactivex.internal.operators.single

/** The shrunk name under which the app builds RxJava's single-to-completable flat map. */
typealias l_2<T> = SingleFlatMapCompletable<T>
