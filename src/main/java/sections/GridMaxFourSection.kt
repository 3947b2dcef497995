package sections

import app.quilt.widget.Section2

/** The "grid-max-four" section, whose components fill a grid of at most four columns under the header (GridMaxFourDelegate draws it). */
class GridMaxFourSection : Section2()
