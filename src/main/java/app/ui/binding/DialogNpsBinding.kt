package app.ui.binding

/** The survey dialog's binding (layout dialog_nps) under the name the end dialog uses. */
typealias DialogNpsBinding = databinding.NpsDialogBinding
