package io

/** The shrunk name of AndroidX's Consumer (accept(value)), which the posted task hands a Status. */
typealias Consumer<T> = androidx.core.util.Consumer<T>
