package sections

import app.quilt.widget.Section2

/** A section whose components stack in one vertical list (CarouselDelegate draws it). */
class CarouselSection : Section2()
