// Shrunk name of Material's MaterialAlertDialogBuilder, joined to the real class.
package hm

typealias b_2 = com.google.android.material.dialog.MaterialAlertDialogBuilder
