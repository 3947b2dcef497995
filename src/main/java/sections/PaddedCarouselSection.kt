package sections

import app.quilt.widget.Section2

/** A section whose components stack in one padded vertical list (PaddedCarouselDelegate draws it). */
class PaddedCarouselSection : Section2()
