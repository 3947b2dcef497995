package sections

import app.quilt.widget.Section2

/** The "user-base-card" section, the user's base card section. */
class UserBaseCardSection : Section2()
