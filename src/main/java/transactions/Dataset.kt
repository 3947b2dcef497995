/*
 * A named, read-only list of items returned by a repository load.
 */
package transactions

interface Dataset<T> {
	val name: String?
	val items: List<T>
}
