package app.quilt.widget

/** The "addon-expandable" section: its first components peek, the header's components show when it expands (AddonExpandableWidgetAdapter draws it). */
class AddonExpandableWidget : Section2()
