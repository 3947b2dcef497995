// Shrunk name of AppCompat's AlertDialog, joined to the real class.
package androidx.appcompat.app

typealias f_2 = AlertDialog
