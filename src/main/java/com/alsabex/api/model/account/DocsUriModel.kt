package com.alsabex.api.model.account

import android.net.Uri

/** A port-in document picked for upload: its file Uri (value), the document key it is sent under and its file name. */
class DocsUriModel(val value: Uri?, val key: String?, val fileName: String?)
