package section

/**
 * A quilt section shown as a horizontal list: its components, which the list's next arrow
 * (cadapters.ComponentClickListener 1) steps through.
 */
class EmptySection(val components: List<Any?>?)
