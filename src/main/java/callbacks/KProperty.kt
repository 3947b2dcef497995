// Shrunk name of Kotlin's KProperty, joined to the real interface.
package callbacks

typealias h_2 = kotlin.reflect.KProperty<*>
