package sections

import app.quilt.widget.Section2

/** The "notification-banner" section, whose components are banners paged side by side (NotificationBannerDelegate draws it). */
class NotificationBannerSection : Section2()
