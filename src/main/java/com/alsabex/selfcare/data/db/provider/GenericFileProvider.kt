/*
 * Exposes FileProviderHelper as a class in this package, adding no behaviour.
 */
package com.alsabex.selfcare.data.db.provider

import fileprovider.FileProviderHelper

class GenericFileProvider : FileProviderHelper()
