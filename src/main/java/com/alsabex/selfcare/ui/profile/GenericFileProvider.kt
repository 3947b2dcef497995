/*
 * Declares a named subclass of FileProviderHelper that adds nothing to it.
 */
package com.alsabex.selfcare.ui.profile

import fileprovider.FileProviderHelper

class GenericFileProvider : FileProviderHelper()
