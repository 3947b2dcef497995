package pdflistener

/** Told when the PDF viewer can't load its document (a password-protected one included). */
interface PdfErrorListener {
    fun onError(e: Throwable?)
}
