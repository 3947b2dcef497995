package support.chat

/** The help centre's article list answers one page at a time. */
typealias ArticleListResponse = helpmodel.ArticlePage
