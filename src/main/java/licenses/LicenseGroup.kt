package licenses

import com.alsabex.selfcare.licenses.License

/** The libraries released under one [license], shown above that licence's text. */
data class LicenseGroup(val license: License, val entries: List<LibraryEntry>)
