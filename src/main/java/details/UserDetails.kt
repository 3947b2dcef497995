package details

import java.io.File

/** What the legacy profile update sends: a new profile image file and a new e-mail address, each optional. */
class UserDetails(val file: File?, val email: String?)
