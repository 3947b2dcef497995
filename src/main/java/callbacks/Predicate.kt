/*
 * Predicate whose test accepts Any?, so T never constrains the tested value.
 */
package callbacks

interface Predicate<T> {
    fun test(value: Any?): Boolean
}
