package com.alsabex.selfcare.data.db.provider

import content.FileProviderHelper

/**
 * All behaviour comes from FileProviderHelper. This subclass adds no members.
 */
class GenericFileProvider : FileProviderHelper()
