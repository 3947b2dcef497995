/*
 * Marks a read-only List whose elements are all constants of one enum type.
 */
package melrivel

interface EnumList<E : Enum<E>> : List<E>
