package sections

import app.quilt.widget.Section2

/** The "roaming-card-base" section, the roaming card's base section. */
class RoamingCardBaseSection : Section2()
