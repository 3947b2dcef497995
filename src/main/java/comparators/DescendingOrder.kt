/*
 * Reverse natural-order comparator whose reversed returns the AscendingOrder singleton instead of
 * a wrapper.
 */
package comparators

internal object DescendingOrder: Comparator<Comparable<Any>> {
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
		return b.compareTo(a)
	}

	override fun reversed(): Comparator<Comparable<Any>> {
		return AscendingOrder
	}
}
