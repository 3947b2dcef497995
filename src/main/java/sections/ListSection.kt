package sections

import app.quilt.widget.Section2

/** The "list" section, whose components stack in one vertical list under the header (ListDelegate draws it). */
class ListSection : Section2()
