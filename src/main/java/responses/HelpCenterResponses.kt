package responses

/** The help centre's replies as MessagingBridge zips them: the categories, then the sections. */
typealias PrimaryResponse = support.chat.CategoryListResponse
typealias SecondaryResponse = support.chat.SectionListResponse
