package pdflistener

/** Told when the PDF viewer has loaded its document. */
interface PdfLoadCompleteListener {
    fun onLoadComplete()
}
