/*
 * Stores a mutable value together with overridable change hooks. By default beforeChange approves
 * every change and afterChange does nothing.
 */
package app.util.property

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) {
    var value = initialValue

    open fun beforeChange(oldValue: V, newValue: V, property: KProperty<*>): Boolean {
        return true
    }

    open fun afterChange(oldValue: V, newValue: V, property: KProperty<*>) {}

    final override fun toString(): String = "ObservableProperty(value=$value)"
}
