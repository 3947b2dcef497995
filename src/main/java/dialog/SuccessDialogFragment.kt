package dialog

/** The success message dialog: the message dialog with its icon, title, message and button. */
typealias SuccessDialogFragment = SphereDialogFragment
