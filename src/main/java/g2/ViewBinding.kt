// Shrunk name of androidx.viewbinding.ViewBinding, joined to the real class.
package g2

typealias a_2 = androidx.viewbinding.ViewBinding
