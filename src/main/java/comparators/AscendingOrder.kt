/*
 * Natural-order comparator whose reversed returns the DescendingOrder singleton instead of a
 * wrapper.
 */
package comparators

internal object AscendingOrder: Comparator<Comparable<Any>> {
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
		return a.compareTo(b)
	}

	override fun reversed(): Comparator<Comparable<Any>> {
		return DescendingOrder
	}
}
