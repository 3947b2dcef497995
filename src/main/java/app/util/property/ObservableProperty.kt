package app.util.property

import callbacks.h_2

/**
 * The base beforeChange always accepts and afterChange does nothing; subclasses override them as
 * hooks.
 */
abstract class ObservableProperty<V>(initialValue: V) {
    var value = initialValue

    open fun beforeChange(oldValue: V, newValue: V, property: h_2): Boolean {
        return true
    }

    open fun afterChange(oldValue: V, newValue: V, property: h_2) {}

    final override fun toString(): String = "ObservableProperty(value=$value)"
}
