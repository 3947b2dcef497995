// Shrunk names of Litho's annotations, joined to the real classes.
package ki

typealias a_2 = com.facebook.litho.annotations.Comparable
typealias b_2 = com.facebook.litho.annotations.Prop
