package app.dialog2

/** A dialog that the merged click listener (ClickListener kind 0) closes after tracking the tap. */
interface CloseableDialog {
    fun close()
}
