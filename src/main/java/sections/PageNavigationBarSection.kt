package sections

import app.quilt.widget.Section2

/** The "page-navigation-bar" section, the page's navigation bar (its header). */
class PageNavigationBarSection : Section2()
