package widgets

import app.quilt.widget.Section2

/**
 * The "carousel-medium" section: its components in a horizontal carousel, its header's components
 * in a see-more row under it (CarouselMediumListDelegate draws it).
 */
class CarouselMediumListWidget : Section2()
