// Shrunk name of androidx.core.content.ContextCompat, joined to the real class.
package j0

typealias a_2 = androidx.core.content.ContextCompat
