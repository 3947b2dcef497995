package g2

/** Shrunk names of androidx.viewbinding.ViewBinding, joined to the real interface. */
typealias a_2 = androidx.viewbinding.ViewBinding
typealias ViewBinding = androidx.viewbinding.ViewBinding
