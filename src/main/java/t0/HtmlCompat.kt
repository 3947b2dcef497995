// Shrunk name of AndroidX HtmlCompat, joined to the real class.
package t0

typealias b_2 = androidx.core.text.HtmlCompat
