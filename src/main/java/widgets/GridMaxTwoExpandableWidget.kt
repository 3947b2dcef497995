package widgets

import app.quilt.widget.Section2

/**
 * The "grid-max-two-expandable" section: two of its components in a grid, the rest behind the
 * expander that its header's components make (GridMaxTwoExpandableWidgetAdapter draws it).
 */
class GridMaxTwoExpandableWidget : Section2()
